package com.alrira;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import com.alrira.bo.Agenda_BO;
import com.alrira.model.UservaluesModel;
import com.alrira.utils.Utils;

import java.net.SocketException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Locale;

import alrira.com.aesp.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class AgendaDetails extends BaseFragmentActivity {

    static String surveyId;

    public static Agenda_BO agenda_BO = null;

    static String surveyHeading = "";

    public static int sideListSelectedPosition;

    private StringBuffer optionsXMLData;
    private StringBuffer commentsXMLData;
    private StringBuffer textXMLData;

    private LinearLayout lv;
    private TextView no_results;
    private TabHost tabHost;
    private LinearLayout surveyQuestionsView;
    private LinearLayout surveyView;
    private ArrayList<String> mQuestionId = new ArrayList<String>();
    private ArrayList<String> mQuestion = new ArrayList<String>();
    private ArrayList<String> mAnswerType = new ArrayList<String>();
    private ArrayList<Boolean> isMandatory = new ArrayList<Boolean>();
    private Hashtable<String, ArrayList<String>> mOptionId = new Hashtable<String, ArrayList<String>>();
    private Hashtable<String, ArrayList<String>> mOptionText = new Hashtable<String, ArrayList<String>>();
    private ArrayList<Boolean> mAllowComments = new ArrayList<Boolean>();
    private ArrayList<String> mCommentLabels = new ArrayList<String>();
    private TextView disclaimerTextView;
    private Button submit;
    private ArrayList<String> mNotes = new ArrayList<String>();
    private ArrayList<String> mNoteIds = new ArrayList<String>();
    private ArrayList<String> tabItems;
    class AddOrUpdateSessionOrSpeakerNotesTask extends AsyncTask<Void, Void, Void> {

        String noteid = "";
        String notes = "";
        String type = "";
        String targetId = "";
        ProgressDialog dlg;
        Bitmap userImage;
        String strRes;

        public AddOrUpdateSessionOrSpeakerNotesTask(Context context, String noteid, String notes, String type, String targetId) {
            this.noteid = noteid;
            this.notes = notes;
            this.type = type;
            this.targetId = targetId;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForManageNotes();
            } catch (SocketException se) {
                try {
                    callServiceForManageNotes();
                } catch (SocketException se1) {
                    try {
                        callServiceForManageNotes();

                    } catch (SocketException se2) {
                        try {
                            callServiceForManageNotes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        void callServiceForManageNotes() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/ManageNotes";

            SoapObject request = new SoapObject("http://tempuri.org/", "ManageNotes");
            //SOAP calling webservice
            request.addProperty("noteID", noteid);
            request.addProperty("targetID", targetId);
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));
            request.addProperty("note", notes);
            request.addProperty("type", type);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://m.services.example/Notesservice.asmx?wsdl");
            androidHttpTransport.call(SOAP_ACTION, envelope);

            Object response = envelope.getResponse();
            strRes = response.toString();
        }

        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);
            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

                Utils.showToast(AgendaDetails.this, strRes);
                if (NetworkCheck.CheckNetwork(getApplicationContext())) {

                    if (type.equals("Session")) {
                        if (tabItems.indexOf("Notes") == sideListSelectedPosition) {
                            new GetSessionNotesTask(AgendaDetails.this, agenda_BO.getPkNewsAndEventsId(), false).execute();
                        } else {
                            tabHost.setCurrentTab(tabItems.indexOf("Notes"));
                        }

                    }
                } else {
                    Utils.showToast(AgendaDetails.this, R.string.networkmessage);
                }

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(AgendaDetails.this, "Error in retrieving.");
            }

        }
    }

    private class GetSessionNotesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog dlg;
        String neId = "";
        private boolean moveTop;

        public GetSessionNotesTask(Context context, String neId, boolean moveTop) {
            this.neId = neId;
            this.moveTop = moveTop;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForSessionNotes();
            } catch (SocketException se) {
                try {
                    callServiceForSessionNotes();
                } catch (SocketException se1) {
                    try {
                        callServiceForSessionNotes();

                    } catch (SocketException se2) {
                        try {
                            callServiceForSessionNotes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        void callServiceForSessionNotes() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/GetSessionNotesById";

            SoapObject request = new SoapObject("http://tempuri.org/", "GetSessionNotesById");
            //SOAP calling webservice
            request.addProperty("newsandEventsId", Integer.valueOf(neId));
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://m.services.example/AgendaService.asmx?wsdl");
            androidHttpTransport.call(SOAP_ACTION, envelope);

            SoapObject response = (SoapObject) envelope.bodyIn;

            mNotes.clear();
            mNoteIds.clear();
            SoapObject returnObj = (SoapObject) response.getProperty("GetSessionNotesByIdResult");
            SoapObject returnObj2 = (SoapObject) ((SoapObject) returnObj.getProperty(1)).getProperty("NewDataSet");

            SoapObject notesdetails;

            for (int j = 0; j < returnObj2.getPropertyCount(); j++) {
                notesdetails = (SoapObject) returnObj2.getProperty(j);

                mNoteIds.add(notesdetails.getPrimitivePropertySafelyAsString("Id"));
                mNotes.add(notesdetails.getPrimitivePropertySafelyAsString("Message"));
            }
        }

        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);
            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

                if (mNotes.size() != 0) {
                    lv.setVisibility(View.VISIBLE);
                    no_results.setText("");
                    no_results.setVisibility(View.GONE);
                    bindNotes();
                } else {
                    lv.setVisibility(View.GONE);
                    no_results.setText("No Notes found.");
                    no_results.setVisibility(View.VISIBLE);
                }

                if (moveTop)
                    moveToSPecificPosition();

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(AgendaDetails.this, "Error in retrieving.");
            }

        }
    }

    private class SurveyResponse extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dlg;
        private String strRes = "";
        private String gameData;

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));

        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForUpdate();
            } catch (SocketException se) {
                try {
                    callServiceForUpdate();
                } catch (SocketException se1) {
                    try {
                        callServiceForUpdate();

                    } catch (SocketException se2) {
                        try {
                            callServiceForUpdate();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        void callServiceForUpdate() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/UpdateUserResponseforSessionSurvey_V3";

            SoapObject request = new SoapObject("http://tempuri.org/", "UpdateUserResponseforSessionSurvey_V3");
            //SOAP calling webservice
            request.addProperty("responseXML", optionsXMLData.toString());
            request.addProperty("surveyId", surveyId);
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("answerText", textXMLData.toString());
            request.addProperty("sessionId", agenda_BO.getPkNewsAndEventsId());
            request.addProperty("Comments", commentsXMLData.toString());

            SoapSerializationEnvelope envelole = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelole.dotNet = true;
            envelole.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://m.services.example/Surveyservice.asmx?wsdl");

            androidHttpTransport.call(SOAP_ACTION, envelole);
            SoapObject response = (SoapObject) envelole.bodyIn;

            strRes = response.getPrimitivePropertyAsString("UpdateUserResponseforSessionSurvey_V3Result");
            gameData = response.getPrimitivePropertyAsString("GamificationMessage");
        }

        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);

            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }

                Utils.showToast(AgendaDetails.this, strRes);

                if (strRes.toLowerCase(Locale.getDefault()).contains("success")) {
                    surveyQuestionsView.removeAllViews();
                    surveyQuestionsView.setVisibility(View.GONE);
                    surveyView.setVisibility(View.GONE);
                    no_results.setText(strRes);
                    no_results.setVisibility(View.VISIBLE);

                    mQuestionId.clear();
                    mQuestion.clear();
                    mAnswerType.clear();
                    isMandatory.clear();
                    mOptionId.clear();
                    mOptionText.clear();
                    mAllowComments.clear();
                    mCommentLabels.clear();
                    optionsXMLData = null;
                    textXMLData = null;

                    if (gameData != null && gameData.trim().length() > 0)
                        Utils.showGamificationAlert(AgendaDetails.this, gameData);
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    private class GetSurveyList extends AsyncTask<Void, Void, Void> {
        private ProgressDialog dlg;
        private String strRes = "";
        private String disclaimerText = "";
        private int surveyTaken = 0;
        private boolean moveTop;

        public GetSurveyList(Context context, boolean moveTop) {
            this.moveTop = moveTop;
        }

        @Override
        protected void onPreExecute() {
            dlg = new ProgressDialog(AgendaDetails.this);
            dlg.setCanceledOnTouchOutside(false);
            dlg.setCancelable(false);
            dlg.setMessage("Please wait....");
            dlg.show();

            new CustomFont().overrideFonts(dlg.findViewById(android.R.id.content));
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                callServiceForGetSurvey();
            } catch (SocketException se) {
                try {
                    callServiceForGetSurvey();
                } catch (SocketException se1) {
                    try {
                        callServiceForGetSurvey();

                    } catch (SocketException se2) {
                        try {
                            callServiceForGetSurvey();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        void callServiceForGetSurvey() throws Exception {
            String SOAP_ACTION = "http://tempuri.org/GetConferenceSessionSurvey";

            SoapObject request = new SoapObject("http://tempuri.org/", "GetConferenceSessionSurvey");
            //SOAP calling webservice
            request.addProperty("personId", Integer.valueOf(UservaluesModel.getLoginUserValues().getUserId()));
            request.addProperty("sessionId", agenda_BO.getPkNewsAndEventsId());
            request.addProperty("conferenceId", Integer.valueOf(UservaluesModel.getLoginUserValues().getFkConferenceId()));

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);

            HttpTransportSE androidHttpTransport = new HttpTransportSE("http://m.services.example/Surveyservice.asmx?wsdl");
            androidHttpTransport.call(SOAP_ACTION, envelope);
            Object response = envelope.getResponse();

            SoapObject response1 = (SoapObject) envelope.bodyIn;

            strRes = response.toString();

            SoapObject returnObj = (SoapObject) response1.getProperty("GetConferenceSessionSurveyResult");

            mQuestionId.clear();
            mQuestion.clear();
            mAnswerType.clear();
            isMandatory.clear();
            mOptionId.clear();
            mOptionText.clear();
            mAllowComments.clear();
            mCommentLabels.clear();
            surveyHeading = "";

            if (response1.getPrimitivePropertySafelyAsString("retVal").trim().length() > 0)
                surveyTaken = Integer.parseInt(response1.getPrimitivePropertySafelyAsString("retVal"));
            else
                surveyTaken = 0;

            SoapObject object3 = (SoapObject) returnObj.getProperty(1);
            SoapObject returnObj2 = (SoapObject) object3.getProperty("NewDataSet");
            SoapObject persondetails;

            ArrayList<String> qIds = new ArrayList<String>();

            ArrayList<String> optionIds;

            ArrayList<String> optionsTexts;

            for (int i = 0; i < returnObj2.getPropertyCount(); i++) {
                persondetails = (SoapObject) returnObj2.getProperty(i);

                if (persondetails.getAttribute(0).toString().contains("SurveyQuestions")) {

                    mQuestionId.add(persondetails.getPrimitivePropertySafelyAsString("QuestionId").trim());

                    mQuestion.add(persondetails.getPrimitivePropertySafelyAsString("Question"));

                    mAnswerType.add(persondetails.getPrimitivePropertySafelyAsString("AnswerType").trim());

                    String mandatory = persondetails.getPrimitivePropertySafelyAsString("IsMandatory");
                    if (mandatory.trim().length() == 0)
                        isMandatory.add(false);
                    else
                        isMandatory.add(Boolean.valueOf(mandatory.trim()));

                    if (persondetails.getPrimitivePropertySafelyAsString("Comment").trim().length() == 0)
                        mAllowComments.add(false);
                    else
                        mAllowComments.add(Boolean.valueOf(persondetails.getPrimitivePropertySafelyAsString("Comment").trim()));

                    mCommentLabels.add(persondetails.getPrimitivePropertySafelyAsString("CommentLabel"));

                } else if (persondetails.getAttribute(0).toString().contains("SurveyQuestionOption")) {
                    String QuestionId = persondetails.getPrimitivePropertySafelyAsString("QuestionId");
                    String optionId = persondetails.getPrimitivePropertySafelyAsString("OptionId");
                    String optionText = persondetails.getPrimitivePropertySafelyAsString("OptionText");

                    if (mOptionId.containsKey(QuestionId)) {
                        optionIds = mOptionId.get(QuestionId);
                        optionsTexts = mOptionText.get(QuestionId);

                        optionIds.add(optionId);
                        optionsTexts.add(optionText);

                        mOptionId.remove(QuestionId);
                        mOptionText.remove(QuestionId);

                        mOptionId.put(QuestionId, optionIds);
                        mOptionText.put(QuestionId, optionsTexts);
                    } else {
                        optionIds = new ArrayList<String>();
                        optionsTexts = new ArrayList<String>();

                        optionIds.add(optionId);
                        optionsTexts.add(optionText);

                        mOptionId.put(QuestionId, optionIds);
                        mOptionText.put(QuestionId, optionsTexts);
                    }
                }else if(persondetails.getAttribute(0).toString().contains("SurveyTitle")){
                    surveyId = persondetails.getPrimitivePropertySafelyAsString("Id");
                    surveyHeading = persondetails.getPrimitivePropertySafelyAsString("Title").trim();
                    disclaimerText = persondetails.getPrimitivePropertySafelyAsString("DisclaimerText") ;

                }

            }

        }

        @Override
        protected void onPostExecute(Void b) {
            super.onPostExecute(b);
            try {
                if (dlg != null && dlg.isShowing()) {
                    dlg.dismiss();
                }


                if (strRes.trim().length() > 0) {
                    if (surveyTaken == 0) {
                        if (mQuestionId.size() != 0) {
                            submit.setVisibility(View.VISIBLE);

                            if (disclaimerText != null && disclaimerText.trim().length() > 0) {
                                disclaimerTextView.setText(disclaimerText);
                                disclaimerTextView.setVisibility(View.VISIBLE);
                            }

                            dynamicForm();

                            surveyQuestionsView.setVisibility(View.VISIBLE);
                            surveyView.setVisibility(View.VISIBLE);
                        } else {
                            if (Utils.getTabDPNameByTitle("Surveys").toLowerCase(Locale.getDefault()).contains("eval"))
                                no_results.setText("No Evaluation Found.");
                            else
                                no_results.setText("No Survey Found.");

                            no_results.setVisibility(View.VISIBLE);
                        }
                    } else {
                        surveyQuestionsView.removeAllViews();
                        surveyQuestionsView.setVisibility(View.GONE);
                        surveyView.setVisibility(View.GONE);
                        no_results.setText("Survey has been taken already.");
                        no_results.setVisibility(View.VISIBLE);
                    }

                } else {
                    Utils.showToast(AgendaDetails.this, "Error in retrieving. ");
                }

                if (moveTop)
                    moveToSPecificPosition();

            } catch (Exception e) {
                e.printStackTrace();
                Utils.showToast(AgendaDetails.this, "Error in retrieving. ");
            }
        }
    }
}
