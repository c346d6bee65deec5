/*
 * Shows the profile categories returned by the GetProfileList SOAP service as a list, and opens
 * the matching screen when a row is tapped. onCreate sets up the layout, title, back and help
 * buttons and the row click listener, then calls loadProfiles only when NetworkCheck reports a
 * connection. The loadProfiles callback clears and refills six parallel lists indexed by row
 * position, and also refills AlriraMain's participation lists. It then binds a ProfileViewadapter
 * that reads those lists directly. A tap reads the row's NAME and sets static fields on the target
 * activity before starting it.
 */
package com.alrira;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.asynctask.AsyncServiceCall;
import com.alrira.listener.ServiceResponse;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.util.ArrayList;

import alrira.com.aesp.R;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class Profiles extends BaseActivity {
	
	
	private ListView lv;
	
	/**
	 * peoplesin holds each row's NAME and ids holds its Id; together with the lists below they are
	 * parallel, so index i in every list describes row i of the ListView.
	 */
	private ArrayList<String> peoplesin = new ArrayList<String>(),ids = new ArrayList<String>();
	private ArrayList<String> peoplesNumbers = new ArrayList<String>();
	/**
	 * Holds a drawable id for each row, or 0 for sub rows and for names that have no strip icon.
	 */
	private ArrayList<Integer> peoplesImages = new ArrayList<Integer>();
	private ArrayList<String> mDisplayTexts = new ArrayList<String>();
	/**
	 * Holds each row's DisplayType; getView styles "Main" rows as headers and indents all others.
	 */
	private ArrayList<String> mTypes = new ArrayList<String>();
	
	
	
	static int kvalue=0;

	// Reads a row count, using 1000 when it is empty or not a number.
	private static int parseCount(String count) {
		try {
			return Integer.parseInt(count.trim());
		} catch (NumberFormatException e) {
			return 1000;
		}
	}
	private ImageView backButton;
	/**
	 * Used by loadProfiles; the SOAP action it sends is the request namespace followed by
	 * METHOD_NAME.
	 */
	private static final String URL = "https://m.services.example/Peopleservice.asmx?wsdl";
	private static final String METHOD_NAME = "GetProfileList";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {  
		 super.onCreate(savedInstanceState);  
		  
		 try {
			 
			 
				// Receives the profiles layout whose views are looked up below, so it runs before
				// those findViewById calls.
				new MenudrawerSupport().intializeMenudrawer(this, R.layout.profiles);
				
				
				new TrackDetails(this, "profiles");
				
				if(Utils.getTabDPNameByTitle("Profiles")!=null){
			    	((TextView) findViewById(R.id.jujamatitle)).setText(Utils.getTabDPNameByTitle("Profiles"));
			    }else{
			    	((TextView) findViewById(R.id.jujamatitle)).setText("Profiles");	
			    }
				
				backButton = (ImageView) findViewById(R.id.backButton);
				// The on-screen back button goes through onBackPressed, so both back routes lead
				// to HomeScreen.
				backButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onBackPressed();
						
					}
				});
				
				// The homeButton view is reused as a help button with its own icon; tapping it
				// opens AlriraHelpAlert.
				ImageView help_view=(ImageView)findViewById(R.id.homeButton);
		    	help_view.setVisibility(View.VISIBLE);
		    	help_view.setBackgroundResource(R.drawable.help_icon1);
		    	help_view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						startActivity(new Intent(getApplicationContext(),AlriraHelpAlert.class));
					}
				});
				
				lv = (ListView) findViewById(android.R.id.list);

				 AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

				     @Override
				     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				    	 try{
			
				    		 // Dispatch uses the row's NAME, trimmed and compared without regard
				    		 // to case, not its display text. A name that matches no case falls to
				    		 // the last branch.
				    		 String str = peoplesin.get(position).toString().trim();				    	 
				    	
				    		 if(str.equalsIgnoreCase("People")){ 
				    			 
				    			 if(peoplesNumbers.get(position)!=null){
				    					// An empty or non-numeric count falls back to 1000,
				    					// the same as a missing one.
				    					People.check_propertyCount = parseCount(peoplesNumbers.get(position));
				    				}
				    				else{
				    					People.check_propertyCount =1000;
				    				}				    			 
				    			    // The clear runs before titleName is assigned, so the title
				    			    // taken from this row is the one that remains.
				    			    People.clearStaticValues();
				     				People.titleName = mDisplayTexts.get(position);
			               	 		startActivity(new Intent(Profiles.this, People.class));
			                	 
			                 }
			                else if(str.equalsIgnoreCase("Companies") || str.equalsIgnoreCase("Organizations")){
			                                 
			                	 		if(peoplesNumbers.get(position)!=null){
			                	 			// parseCount trims its input, so " 12 " gives 12,
			                	 			// while "abc" or an empty count gives 1000.
			                	 			Companies.totalcount = parseCount(peoplesNumbers.get(position));
			     	 					}
			                	 		else{
			                	 			Companies.totalcount = 1000; 
			                	 		}            
				                	 	// Overwrites the Companies static fields with fixed
				                	 	// starting values, so search values left from an earlier
				                	 	// visit do not carry over.
				                	 	Companies.advSearchCmpnyName="";
				                	 	Companies.advSearchKeyword="";
				                	 	Companies.isAnotherActivityCalled = false;
				                	 	Companies.selectedPosition = 0;
				                	 	Companies.isProspectAddedOrRemoved=false;
	 		 							Companies.companyListProspectValue=false;
	 		 							Companies.tagId = "-1";
	 		 							Companies.contextParam="";
	 		 							Companies.advAlphabet ="All";
			                	 		startActivity(new Intent(Profiles.this, Companies.class));
			                 }
			                else if(str.equalsIgnoreCase("Who Viewed Me")){
			                	
			                	if(peoplesNumbers.get(position)!=null){
		    						People.check_propertyCount = parseCount(peoplesNumbers.get(position));
		    					}
		    					else{
		    						People.check_propertyCount =1000;
		    					}
		    					
		    					// titleName and contextParam are assigned after clearStaticValues,
		    					// so the clear cannot undo them.
		    					People.clearStaticValues();
		    					People.titleName = "Who Viewed Me";
		    	    			People.contextParam = "whoviewedme";
		    	    			startActivity(new Intent(Profiles.this, People.class));
		    				} 
			                else if(str.equalsIgnoreCase("Products")){
				    			 
			                	   // Products reads no count; only its static fields are reset
			                	   // before the launch.
			                	   Products.comingfrom =""; 
				                	 Products.advProdName="";
					        	     Products.advProdCompany="";
					        	     Products.advProdkeyword ="";
				            		Products.advProdType = "All";
				            		Products.ProsClicked = 0;
				            		
				            		 startActivity(new Intent(Profiles.this, Products.class));
			                	 
			                 }
			                else if(str.equalsIgnoreCase("Videos")){
			                	
			                	VideosActivity.cmgFrm="";
			                	VideosActivity.clearAllStaticValues();    
			                	startActivity(new Intent(Profiles.this, VideosActivity.class));  			    			   
							} 
			                else if(str.equalsIgnoreCase("Documents")){
			                	
			                	Documents.clearAllValues(); 
			                	startActivity(new Intent(Profiles.this, Documents.class));  			    			   
							} 
			                else{
			                	 		// Any other NAME opens People for that row, with the row's
			                	 		// NAME as the title and its Id passed in partici.
			                	 		if(peoplesNumbers.get(position)!=null){	
			                	 			People.check_propertyCount = parseCount(peoplesNumbers.get(position).toString().trim());
			     						}
			                	 		else{	
			                	 			People.check_propertyCount =1000;
			                	 		}
			                	 		People.clearStaticValues();
			     			 			People.comingfrom="people";
				                	 	People.titleName =peoplesin.get(position);
				                	 	People.partici =ids.get(position);
			                	 		startActivity(new Intent(Profiles.this, People.class));
			                 }
			                
				    	 }catch(Exception e){
				    		 // Any failure, such as a position outside the lists, is printed and
				    		 // the tap is ignored.
				    		 e.printStackTrace();
				    	 }

				     }

				};
 
				
				lv.setOnItemClickListener (listener);
			
				// When offline, a toast is shown, no request is sent and the list stays empty.
				if(NetworkCheck.CheckNetwork(this))
				{  
					loadProfiles();
				}
				else
				{
					   Utils.showToast(this, R.string.networkmessage);
				}
			
			 
			 
			 } catch (Exception e) {
				e.printStackTrace();
			}
	}
	void loadProfiles() {
	
		try {
		
			// The request carries the logged-in user's conference, person and participation ids.
			SoapObject request = new SoapObject("http://tempuri.org/",METHOD_NAME);
			request.addProperty("conferenceId", UservaluesModel.getLoginUserValues().getFkConferenceId());
			request.addProperty("personId", UservaluesModel.getLoginUserValues().getUserId());
			request.addProperty("ParticipationId", UservaluesModel.getLoginUserValues().getPkParticipationId());

					

			new AsyncServiceCall(this, true,request,"http://tempuri.org/GetProfileList",URL,new ServiceResponse() {

				@Override
				public void onCompleted(SoapSerializationEnvelope bodyResult, String errorMsg) {
					
					// A non-blank error message takes priority: the toast is shown and none of the
					// lists are touched.
					if (errorMsg != null && errorMsg.trim().length() > 0) {

						Utils.showToast(Profiles.this, errorMsg);
					} else if (bodyResult != null) {
						
						// All lists are emptied before parsing, so a repeated load replaces the
						// rows instead of appending duplicates.
						AlriraMain.partmembers.clear();
						AlriraMain.partcounts.clear();
						AlriraMain.participationids.clear();
						
						peoplesNumbers.clear();
						peoplesImages.clear();
						peoplesin.clear();
						ids.clear();
						mDisplayTexts.clear();
						mTypes.clear();

						// The expected shape is GetProfileListResult, then its second property,
						// then that property's first child, whose children are the rows.
						SoapObject response1 = (SoapObject) ((SoapObject) bodyResult.bodyIn)
								.getProperty("GetProfileListResult");

						
					
						
						// A result with one property or none yields no rows, and the adapter is
						// not set on that path.
						if (response1.getPropertyCount() > 1) {
							SoapObject returnObj = (SoapObject) response1.getProperty(1);
							
							if(returnObj.getPropertyCount() > 0){
								
								SoapObject returnObj1 = (SoapObject) returnObj.getProperty(0);	
								
								// Each row is parsed in its own try block, so one bad row is
								// skipped and the rest still load. All five reads happen before
								// any add, so a failing read leaves the six lists the same length.
								for (int i = 0; i < returnObj1.getPropertyCount(); i++) {

									try{
										SoapObject persondetails = (SoapObject) returnObj1.getProperty(i);
										
										String name = persondetails.getPrimitivePropertySafelyAsString("NAME").trim();
										String id = persondetails.getPrimitivePropertySafelyAsString("Id").trim();
										String count = persondetails.getPrimitivePropertySafelyAsString("Count").trim();
										String displayTxt = persondetails.getPrimitivePropertySafelyAsString("DisplayText").trim();
										String type = persondetails.getPrimitivePropertySafelyAsString("DisplayType").trim();
										
																			
										// A Products row is dropped entirely unless products are
										// enabled in the user's app settings.
										if(name.equalsIgnoreCase("Products")){
        	        					
        	        				        	if(UservaluesModel.getLoginUserValues().getAppSettings().isProductsEnabled()){
        	        					
        	        					ids.add(id);
								    	peoplesin.add(name);
								    	peoplesNumbers.add(count);
								    	mDisplayTexts.add(displayTxt);
								    	mTypes.add(type);
								    	
								    	// Sub rows get 0 instead of a strip icon; getView also
								    	// styles them as indented.
								    	if(!type.equalsIgnoreCase("Sub")){							    		
											
	        								peoplesImages.add(R.drawable.strip_product);
	        							}else{
											peoplesImages.add(0);
										}
	        							// Rows with Id "0" are shown but are not recorded as
	        							// participations in AlriraMain.
	        							if(!id.equals("0")){
	        								AlriraMain.participationids.add(id);
	        								AlriraMain.partmembers.add(name);
	        								AlriraMain.partcounts.add(count);
	        							}
	        							
	        					        	}
									}else{
										
										ids.add(id);
										peoplesin.add(name);
										peoplesNumbers.add(count);
										mDisplayTexts.add(displayTxt);
										mTypes.add(type);
										
										// Only non-sub rows with a known name get a strip icon;
										// any other name gets 0.
										if(!type.equalsIgnoreCase("Sub")){										
											
									    if(name.equalsIgnoreCase("People")){
											peoplesImages.add(R.drawable.strip_people);	
																		
										} else if(name.equalsIgnoreCase("Companies") || name.equalsIgnoreCase("Organizations")){
											
											peoplesImages.add(R.drawable.strip_companies);		
											
										} else if(name.equalsIgnoreCase("Who Viewed Me")){
											
											peoplesImages.add(R.drawable.strip_viewed);
										}
								    	else if(name.equalsIgnoreCase("Videos")){
											
											peoplesImages.add(R.drawable.strip_video);
										}
								    	else if(name.equalsIgnoreCase("Documents")){
											
											peoplesImages.add(R.drawable.strip_document);
										}
								    	else{
											
											peoplesImages.add(0);
										}
										}else{ 
										 peoplesImages.add(0);
										}
										
										if(!id.equals("0")){
											
											AlriraMain.participationids.add(id);
											AlriraMain.partmembers.add(name);
											AlriraMain.partcounts.add(count);
									    }
									}								    
								    
										
									}catch(Exception e){
										e.printStackTrace();									
									}									
									
								}
								
								// Bind to our new adapter.
								lv.setAdapter(new ProfileViewadapter(getApplicationContext()));							
						
							}		
							
						}					

					}

				}
			}).execute();
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * Reads the activity's lists directly rather than copies. getCount uses peoplesin, so every
	 * other list must be at least as long.
	 */
	public class ProfileViewadapter extends BaseAdapter {
		
		private LayoutInflater mInflater;
		public ProfileViewadapter(Context context) {
		 mInflater = LayoutInflater.from(context);
		}

		/**
		 * One holder field is shared by all rows and reassigned on every getView call.
		 */
		ViewHolder holder;
		@Override
		public int getCount() {
		     return peoplesin.size();
		}



		@Override
		public Object getItem(int position) {
		     // Returns the position rather than row data; the click listener reads the lists by
		     // position instead.
		     return position;
		}



		@Override
		public long getItemId(int position) {
		     return position;
		}



		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
		     // A ViewHolder keeps references to children views to avoid unneccessary calls

		     //to findViewById() on each row.
		     

		     // When convertView is not null, we can reuse it directly, there is no need

		     //to reinflate it. We only inflate a new View when the convertView supplied

		     //by ListView is null.

		     if (convertView == null) {

		      convertView =  mInflater.inflate(R.layout.listrow,null);

		      // Creates a ViewHolder and store references to the children views

		      // we want to bind data to.

		      holder = new ViewHolder();

		      holder.text = (TextView) convertView.findViewById(R.id.listname);
		      holder.number = (TextView) convertView.findViewById(R.id.ovallistcount);
		      holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
		      // Made visible when the row is created; the checks further down then set the
		      // visibility for each bound row.
		      holder.number.setVisibility(View.VISIBLE);

		      convertView.setTag(holder);

		     } else {

		      // Get the ViewHolder back to get fast access to the TextViews

		      // and the ImageView.

		      holder = (ViewHolder) convertView.getTag();

		     }
		     // "Main" rows are bold on white. Every other type is regular, indented with a tab and
		     // spaces, and drawn on a light tint.
		     if(mTypes.get(position).toString().trim().equalsIgnoreCase("Main")){
					
		    	 holder.text.setTypeface(StaticData.typeface_bold);
					
		    	 holder.text.setText(mDisplayTexts.get(position));
		    	 convertView.findViewById(R.id.listrow).setBackgroundColor(Color.WHITE);
				}else{
					
					holder.text.setTypeface(StaticData.typeface_regular);
					holder.text.setText("\t  " + mDisplayTexts.get(position));
					convertView.findViewById(R.id.listrow).setBackgroundColor(Color.parseColor("#f7f7fe"));
					
				}
		     
		     // Bind the data efficiently with the holder.
		     

		     if(peoplesNumbers.get(position).trim().length() > 0 && !peoplesNumbers.get(position).trim().equals("0")){
		    	 
		    	 // The count text is set only when it is non-blank and not "0". For example, "12"
		    	 // shows 12, while "0" or " " shows empty text, so a reused row never keeps an old
		    	 // count.
		    	 holder.number.setText(peoplesNumbers.get(position));
		    	 
		     }else{
		    	 
		    	 holder.number.setText("");
		     }
		     
		     // Products, Videos and Documents always show their count. Other rows show it only
		     // when the app settings allow counts, and they hide it when the settings are null.
		     if(peoplesin.get(position).toString().trim().equalsIgnoreCase("Products") || peoplesin.get(position).toString().trim().equalsIgnoreCase("Videos") || peoplesin.get(position).toString().trim().equalsIgnoreCase("Documents")){
					
					holder.number.setVisibility(View.VISIBLE);
					
				}else {					
							
					if(UservaluesModel.getLoginUserValues().getAppSettings() != null && UservaluesModel.getLoginUserValues().getAppSettings().isDisplyCounts())
					{
						holder.number.setVisibility(View.VISIBLE);
					}
					else{
						holder.number.setVisibility(View.GONE);
					}					
					
				}
		     

		     // A value of 0 gives no icon, which sub rows and unrecognised names rely on.
		     holder.icon.setImageResource(peoplesImages.get(position));

		     return convertView;

		}

		class ViewHolder {
		     TextView text;
		     TextView number;
		     ImageView icon;
		}
	
	}

	@Override  
	public void onBackPressed() {
			// Back starts HomeScreen with a slide-from-left animation instead of returning to the
			// previous screen.
			startActivity(new Intent(getApplicationContext(), HomeScreen.class));
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
	
	
	}
	
	
}
