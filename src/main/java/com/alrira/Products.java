/* Screen: the conference's products (GetAllProducts); a row opens ProductDescription. Statics set by Profiles. */
package com.alrira;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.bo.Product_BO;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Products extends BaseActivity {
	public static String comingfrom = "", advProdName = "", advProdCompany = "", advProdkeyword = "", advProdType = "All";
	public static int ProsClicked = 0;
	private static final String URL = "http://m.services.example/ProductService.asmx?wsdl";
	private final ArrayList<Product_BO> products = new ArrayList<Product_BO>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		new MenudrawerSupport().intializeMenudrawer(this, R.layout.profiles);
		((TextView) findViewById(R.id.jujamatitle)).setText("Products");
		findViewById(R.id.homeButton).setVisibility(View.GONE);
		findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final ListView lv = (ListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductDescription.product = products.get(position);
				ProductDescription.isaddedtoProspects = !"No".equalsIgnoreCase(products.get(position).getProspect());
				ProductDescription.cmgfrm = "products";
				startActivity(new Intent(Products.this, ProductDescription.class));
			}
		});
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAllProducts");
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		new AsyncServiceCall(this, true, request, "http://tempuri.org/GetAllProducts", URL, new ServiceResponse() {
			@Override
			public void onCompleted(SoapSerializationEnvelope envelope, String error) {
				if (envelope == null) {
					Utils.showToast(Products.this, error != null ? error : "Error in retrieving.");
					return;
				}
				try {
					SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetAllProductsResult");
					if (result.getPropertyCount() > 1) {
						SoapObject rows = (SoapObject) ((SoapObject) result.getProperty(1)).getProperty("NewDataSet");
						for (int i = 0; i < rows.getPropertyCount(); i++) {
							SoapObject row = (SoapObject) rows.getProperty(i);
							Product_BO bo = new Product_BO();
							bo.setProductName(row.getPrimitivePropertySafelyAsString("ProductName"));
							bo.setProductType(row.getPrimitivePropertySafelyAsString("ProductType"));
							bo.setDescription(row.getPrimitivePropertySafelyAsString("Description"));
							bo.setProspect(row.getPrimitivePropertySafelyAsString("Prospect"));
							products.add(bo);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (products.isEmpty())
					Utils.showToast(Products.this, "No Products found.");
				lv.setAdapter(new ArrayAdapter<Product_BO>(Products.this, R.layout.listrow, R.id.listname, products) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						View row = super.getView(position, convertView, parent);
						((TextView) row.findViewById(R.id.listname)).setText(products.get(position).getProductName());
						TextView type = (TextView) row.findViewById(R.id.dashtext);
						type.setText("Type: " + products.get(position).getProductType());
						type.setVisibility(View.VISIBLE);
						return row;
					}
				});
			}
		}).execute();
	}
}
