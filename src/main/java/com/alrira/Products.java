/* Screen: the conference's products (GetAllProducts), with an advanced search by name, company, keyword and type;
   a row opens ProductDescription. Statics set by Profiles. */
package com.alrira;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.bo.Product_BO;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;

import alrira.com.aesp.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Products extends BaseActivity {
	/**
	 * The search criteria are static, so they survive leaving and reopening the screen until
	 * Cancel in the search dialog resets them; "All" is the default type and the first spinner
	 * entry.
	 */
	public static String comingfrom = "", advProdName = "", advProdCompany = "", advProdkeyword = "", advProdType = "All";
	public static int ProsClicked = 0;
	private static final String URL = "https://m.services.example/ProductService.asmx?wsdl";
	/**
	 * Also the backing list of the list adapter, so row positions index straight into it.
	 */
	private final ArrayList<Product_BO> products = new ArrayList<Product_BO>();
	/**
	 * Starts with "All" and gains each new product type seen in any result; it is never cleared,
	 * so types from earlier searches stay in the spinner.
	 */
	private final ArrayList<String> types = new ArrayList<String>(Arrays.asList("All"));
	private ListView lv;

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
		findViewById(R.id.search).setVisibility(View.VISIBLE);
		findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showAdvanceSearchDialog();
			}
		});
		lv = (ListView) findViewById(android.R.id.list);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProductDescription.product = products.get(position);
				// Only a Prospect value of "No", in any letter case, counts as not a favourite;
				// any other value, including an empty one, counts as a favourite.
				ProductDescription.isaddedtoProspects = !"No".equalsIgnoreCase(products.get(position).getProspect());
				ProductDescription.cmgfrm = "products";
				startActivity(new Intent(Products.this, ProductDescription.class));
			}
		});
		loadProducts();
	}

	void loadProducts() {
		// Cleared before the call so that a new search does not append to the old results.
		products.clear();
		SoapObject request = new SoapObject("http://tempuri.org/", "GetAllProducts");
		request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
		request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
		request.addProperty("productName", advProdName);
		request.addProperty("companyName", advProdCompany);
		request.addProperty("keyword", advProdkeyword);
		request.addProperty("productType", advProdType);
		new AsyncServiceCall(this, true, request, "http://tempuri.org/GetAllProducts", URL, new ServiceResponse() {
			@Override
			public void onCompleted(SoapSerializationEnvelope envelope, String error) {
				// A null envelope means the call failed; the message from AsyncServiceCall is
				// shown when there is one.
				if (envelope == null) {
					Utils.showToast(Products.this, error != null ? error : "Error in retrieving.");
					return;
				}
				try {
					SoapObject result = (SoapObject) ((SoapObject) envelope.bodyIn).getProperty("GetAllProductsResult");
					// The dataset rows live at index 1, so a result with one child or none is
					// treated as no products.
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
							if (!types.contains(bo.getProductType()))
								types.add(bo.getProductType());
						}
					}
				} catch (Exception e) {
					// A parse error keeps the products read before it, and the list is still
					// rebuilt below.
					e.printStackTrace();
				}
				if (products.isEmpty())
					Utils.showToast(Products.this, "No Products found.");
				// A new adapter is set on every load, empty or not, so rows from an earlier search
				// never stay on screen.
				lv.setAdapter(new ArrayAdapter<Product_BO>(Products.this, R.layout.listrow, R.id.listname, products) {
					@Override
					public View getView(int position, View convertView, ViewGroup parent) {
						// super.getView inflates or reuses the listrow layout; its default text is
						// overwritten with the product name, and the dashtext line is made visible
						// to show the type.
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

	void showAdvanceSearchDialog() {
		final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
		// The people search layout is reused: its labels are renamed for products and the
		// interests widgets are hidden.
		dialog.setContentView(R.layout.peopleadvancedsearch);
		((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Advanced Search");
		((TextView) dialog.findViewById(R.id.textname)).setText("Product name:");
		((TextView) dialog.findViewById(R.id.partype)).setText("Type");
		dialog.findViewById(R.id.interestsText).setVisibility(View.GONE);
		dialog.findViewById(R.id.interests).setVisibility(View.GONE);
		final EditText name = (EditText) dialog.findViewById(R.id.name);
		final EditText company = (EditText) dialog.findViewById(R.id.company);
		final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
		final Spinner type = (Spinner) dialog.findViewById(R.id.participationtype);
		// The fields open with the current criteria so that a search can be refined.
		name.setText(advProdName);
		company.setText(advProdCompany);
		keyword.setText(advProdkeyword);
		type.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, types));
		type.setSelection(types.indexOf(advProdType));
		dialog.findViewById(R.id.homeButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home only closes the dialog, leaving the criteria and the list unchanged.
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Trimmed values are stored before reloading, because loadProducts reads the
				// statics rather than the dialog.
				advProdName = name.getText().toString().trim();
				advProdCompany = company.getText().toString().trim();
				advProdkeyword = keyword.getText().toString().trim();
				advProdType = type.getSelectedItem().toString();
				dialog.dismiss();
				loadProducts();
			}
		});
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cancel restores the default criteria and reloads with them.
				advProdName = "";
				advProdCompany = "";
				advProdkeyword = "";
				advProdType = "All";
				dialog.dismiss();
				loadProducts();
			}
		});
		dialog.show();
	}
}
