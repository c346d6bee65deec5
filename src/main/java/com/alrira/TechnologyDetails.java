/*
 * Shows one technology record held in the static technologyBO. onCreate sets up the menu drawer
 * and header buttons, binds each label and value TextView pair and writes the label text, then
 * loadView fills the values. Blank fields show "No data found.", the contact parts are joined line
 * by line, and the creation timestamp is reformatted for display. Going back clears the static
 * record before finishing.
 */
package com.alrira;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrira.bo.TechnologyBO;
import com.alrira.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import alrira.com.aesp.R;

public class TechnologyDetails extends BaseActivity{
    
    /**
     * Set before this activity starts and cleared in onBackPressed; when it is null, loadView
     * leaves every value view empty.
     */
    public static TechnologyBO technologyBO;
    
    private TextView techTitle;
    private TextView comanyName;
    private TextView keySummery;
    private TextView keySummeryValue;
    private TextView techbenifit;
    private TextView techBenifitValue;
    private TextView techAppoint;
    private TextView techAppointValue;
    private TextView orgLink;
    private TextView orgLinkValue;
    private TextView gtpLink;
    private TextView gtpLinkValue;
    private TextView pageLink;
    private TextView pageLinkValue;
    private TextView relTechnologies;
    private TextView relTechnologiesValue;
    private TextView licensingContact;
    private TextView licensingContactValue;
    private TextView postedOn;
    private TextView postedOnValue;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
        	// The menu drawer helper inflates the layout, so every findViewById below depends on
        	// this call running first.
        	new MenudrawerSupport().intializeMenudrawer(this, R.layout.technologydetails);
			TextView jujamatitle = (TextView) findViewById(R.id.jujamatitle);
			// The title reads "Licensing center Details" when the display name of the Technologies
			// tab contains "licensing" in any case, and "Technology Details" otherwise.
			if (Utils.getTabDPNameByTitle("Technologies")!= null && Utils.getTabDPNameByTitle("Technologies").toLowerCase(Locale.getDefault()).contains("licensing")){
    			jujamatitle.setText("Licensing center Details");
			}else{
			    jujamatitle.setText("Technology Details");
			}
			ImageView backView = (ImageView) findViewById(R.id.backButton);
			backView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			ImageView homrView = (ImageView) findViewById(R.id.homeButton);
			homrView.setVisibility(ImageView.VISIBLE);
			homrView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(TechnologyDetails.this, HomeScreen.class);
					startActivity(intent);
				}
			});
            
            techTitle          = (TextView) findViewById(R.id.techTitle);
            comanyName          = (TextView) findViewById(R.id.comanyName);
            keySummery          = (TextView) findViewById(R.id.keySummary);
            // Labels are set in code, so this text replaces whatever the layout holds; each label
            // view is paired with the value view bound on the next line.
            keySummery.setText("Key Summary ");
            keySummeryValue     = (TextView) findViewById(R.id.keySummaryValue);
            techbenifit          = (TextView) findViewById(R.id.techBenefit);
            techbenifit.setText("Focused Area/Category ");
            techBenifitValue     = (TextView) findViewById(R.id.techBenefitValue);
            techAppoint          = (TextView) findViewById(R.id.techAppoint);
            techAppoint.setText("Related Industry  ");
            techAppointValue     = (TextView) findViewById(R.id.techAppointValue);
            orgLink              = (TextView) findViewById(R.id.orgLink);
            orgLink.setText("Development Status ");
            orgLinkValue         = (TextView) findViewById(R.id.orgLinkValue);
            gtpLink              = (TextView) findViewById(R.id.gtpLink);
            gtpLink.setText("Geography Focus");
            gtpLinkValue         = (TextView) findViewById(R.id.gtpLinkValue);
            pageLink             = (TextView) findViewById(R.id.pageLink);
            pageLink.setText("Existing Partnering Details");
            pageLinkValue        = (TextView) findViewById(R.id.pageLinkValue);
            relTechnologies      = (TextView) findViewById(R.id.relTechnologies);
            relTechnologies.setText("Related Technologies");
            relTechnologiesValue = (TextView) findViewById(R.id.relTechnologiesValue);
            licensingContact     = (TextView) findViewById(R.id.licensingContact);
            licensingContact.setText("Licensing Contact");
            licensingContactValue= (TextView) findViewById(R.id.licensingContactValue);
            postedOn             = (TextView) findViewById(R.id.postedOn);
            postedOn.setText("Posted on ");
            postedOnValue        = (TextView) findViewById(R.id.postedOnValue);
            // Called last because it writes into the value views bound above.
            loadView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    
    /**
     * Clears the shared record so a later screen does not see stale data, then finishes directly
     * without calling super.onBackPressed.
     */
    @Override
    public void onBackPressed() {
            technologyBO = null;
            finish();
    }
    /**
     * Fills each value view from technologyBO in order. Every getter result is assumed non-null: a
     * null throws, the catch prints it, and every later view stays unset.
     */
    @SuppressLint("SimpleDateFormat")
	private void loadView(){
        try {
            if(technologyBO != null){
            	techTitle.setText(technologyBO.getTitle());
            	// The literal anyType{} is treated as an empty organization, so the company line
            	// is blanked.
            	if(technologyBO.getOrganization().trim().equalsIgnoreCase("anyType{}")){
            		comanyName.setText("");
            	}else{
            		comanyName.setText(technologyBO.getOrganization());
            	}
                // Compared without trimming, so only an exact anyType{} in any case counts as
                // empty; any other description is converted from HTML before display.
                if(technologyBO.getDescription().equalsIgnoreCase("anyType{}")){
                    keySummeryValue.setText("No data found.");
                }else{
                	keySummeryValue.setText(Utils.convertHTMLTEXT(technologyBO.getDescription()));
                }
                // For these fields a value that is empty after trimming shows "No data found.";
                // otherwise the untrimmed text is shown.
                if(technologyBO.getFocusedArea().trim().equals("")){
                    techBenifitValue.setText("No data found.");
                }else{
                    techBenifitValue.setText(technologyBO.getFocusedArea());
                }
                if(technologyBO.getRelatedIndustry().trim().equals("")){
                    techAppointValue.setText("No data found.");
                }else{
                    techAppointValue.setText(technologyBO.getRelatedIndustry());
                }
                if(technologyBO.getDevelopmentStatus().trim().equals("")){
                    orgLinkValue.setText("No data found.");
                }else{
                    orgLinkValue.setText(technologyBO.getDevelopmentStatus());
                }
                if(technologyBO.getGeographyFocus().trim().equals("")){
                    gtpLinkValue.setText("No data found.");
                }else{
                    gtpLinkValue.setText(technologyBO.getGeographyFocus());
                }
                if(technologyBO.getExistingPartneringDetails().trim().equals("")){
                    pageLinkValue.setText("No data found.");
                }else{
                    pageLinkValue.setText(technologyBO.getExistingPartneringDetails());
                }
                if(technologyBO.getRelatedTechnologies().trim().equals("")){
                    relTechnologiesValue.setText("No data found.");
                }else{
                    relTechnologiesValue.setText(technologyBO.getRelatedTechnologies());
                }
                // Builds the contact from name, email and phone, skipping blank parts and putting
                // a newline only between parts that are present; with an empty name, email "e" and
                // phone "p" the result is "e\np".
                String contact = "";
                if(technologyBO.getContactName().trim().length()>0){
                    contact = technologyBO.getContactName();
                }
                if(technologyBO.getEmail().trim().length()>0){
                    if(contact.trim().length()>0){
                        contact += "\n"+technologyBO.getEmail();
                    }else{
                        contact = technologyBO.getEmail();
                    }
                }
                if(technologyBO.getPhone().trim().length()>0){
                    if(contact.trim().length()>0){
                        contact += "\n"+technologyBO.getPhone();
                    }else{
                        contact = technologyBO.getPhone();
                    }
                }
                if(contact.trim().equals("")){
                    licensingContactValue.setText("No data found.");
                }else{
                    licensingContactValue.setText(contact);
                }
                if(technologyBO.getCreatedDate().trim().equals("")){
                    postedOnValue.setText("No data found.");
                }else{
                    String date = technologyBO.getCreatedDate();
                    // The stored value must match this pattern, milliseconds included; a value
                    // without them makes parse throw, the catch prints it, and the posted-on value
                    // stays unset.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS",Locale.getDefault());
                    Date datess = sdf.parse(date);
                    // Output is the short month name, a two-digit day and a four-digit year, with
                    // month names taken from the device locale.
                    SimpleDateFormat postFormater = new SimpleDateFormat("MMM dd, yyyy",Locale.getDefault());
                    String newDateStr = postFormater.format(datess);
                    postedOnValue.setText(newDateStr);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
