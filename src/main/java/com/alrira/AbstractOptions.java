/*
 * Presents a two-row menu for abstracts: one row clears Abstracts state and opens the list, the
 * other opens a full-screen search dialog. The dialog copies its six text fields into Abstracts
 * static fields and then starts Abstracts, so the two screens share search criteria only through
 * that static state.
 */
package com.alrira;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alrira.utils.Utils;

import alrira.com.aesp.R;

public class AbstractOptions extends BaseActivity {

    private ListView lv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            MenudrawerSupport m = new MenudrawerSupport();
            m.intializeMenudrawer(this, R.layout.profiles);
            // Uses the configured display name for the Abstracts tab when one exists, otherwise
            // the literal title.
            if(Utils.getTabDPNameByTitle("Abstracts")!=null)
            {
                ((TextView) findViewById(R.id.jujamatitle)).setText(Utils.getTabDPNameByTitle("Abstracts"));
            }
            else
            {
                ((TextView) findViewById(R.id.jujamatitle)).setText("Abstracts");
            }
                // Constructed only for its side effect; the instance is not kept.
                new TrackDetails(this, "Abstract Options");

            ImageView back = (ImageView) findViewById(R.id.backButton);
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });


            ImageView home = (ImageView) findViewById(R.id.homeButton);
            // The home button is hidden; onBackPressed below leads to HomeScreen instead.
            home.setVisibility(View.GONE);

            lv = (ListView) findViewById(android.R.id.list);

            lv.setAdapter(new MyScheduleViewadapter(this));

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fixed adapter over two parallel arrays: items[i] is the row label and images[i] its icon, so
     * both arrays must keep the same length and order.
     */
    public class MyScheduleViewadapter extends BaseAdapter {
        ViewHolder holder;
        String separatorValue = "";
        String[] items = { "Abstracts", "Advanced Search" };
        Integer[] images = { R.drawable.strip_agendaatglance, R.drawable.strip_search };
        private LayoutInflater mInflater;

        public MyScheduleViewadapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return items.length;
        }

        /**
         * getItem and getItemId both return the position itself; the rows have no backing objects.
         */
        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder reuse: a row is inflated and its views cached in a tag only when no recycled
            // view is offered.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.listrow, null);

                holder = new ViewHolder();

                holder.text = ((TextView) convertView.findViewById(R.id.listname));
                holder.icon = (ImageView) convertView.findViewById(R.id.listicon);
                convertView.findViewById(R.id.listcount).setVisibility(View.GONE);
                holder.text.setTypeface(StaticData.typeface_bold);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                holder.icon.setImageResource(images[position]);
                holder.text.setText(items[position]);
                // The listener is set on every bind, not only on inflation, so a recycled row
                // always acts for its current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dispatch is by label text: only "Advanced Search" opens the dialog, and
                        // any other label clears Abstracts state and opens the list.
                        if (items[position].equalsIgnoreCase("Advanced Search")) {
                            showAdvanceSearchDialog();
                        } else {
                            Abstracts.clearAll();
                            startActivity(new Intent(AbstractOptions.this, Abstracts.class));
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            TextView text;

            ImageView icon;

        }
    }

    /**
     * Back starts HomeScreen with a slide transition and does not call super, so this activity is
     * not finished by the back key.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, HomeScreen.class));
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }

    /**
     * Builds a fresh dialog on each call, so nothing typed into an earlier dialog reappears in its
     * fields.
     */
    void showAdvanceSearchDialog() {

        final Dialog dialog = new Dialog(this, R.style.full_screen_dialog);
        dialog.setContentView(R.layout.abstractadvancesearch);
        ((TextView) dialog.findViewById(R.id.jujamatitle)).setText("Advanced Search");
        final EditText title = (EditText) dialog.findViewById(R.id.title);
        final EditText author = (EditText) dialog.findViewById(R.id.author);
        final EditText keyword = (EditText) dialog.findViewById(R.id.keyword);
        final EditText abstractNumber = (EditText) dialog.findViewById(R.id.abstractNumber);
        final EditText presentationNumber = (EditText) dialog.findViewById(R.id.presentationNumber);
        final EditText posterBoardNumber = (EditText) dialog.findViewById(R.id.posterBoardNumber);

        // IME actions chain the fields in order, with Done on the last one.
        title.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        author.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        keyword.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        abstractNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        presentationNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);
        posterBoardNumber.setImeOptions(EditorInfo.IME_ACTION_DONE);

        final ImageView dialogcancel = (ImageView) dialog.findViewById(R.id.homeButton);
        dialogcancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Every view in the dialog shares its window token, so using posterBoardNumber
                // hides the keyboard whichever field has focus.
                imm.hideSoftInputFromWindow(posterBoardNumber.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        Button search = (Button) dialog.findViewById(R.id.search);
        Button cancel = (Button) dialog.findViewById(R.id.cancel);
        cancel.setText("Cancel");
        // Cancel, like the header button, dismisses without touching the Abstracts search fields.
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(posterBoardNumber.getWindowToken(), 0);
                dialog.dismiss();
            }
        });
        search.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Raw text is copied without trimming, so an empty field becomes an empty string;
                // clearAll is not called on this path, so only these six fields are replaced.
                Abstracts.advTitle = title.getText().toString();
                Abstracts.advAuthor = author.getText().toString();
                Abstracts.advKeywords = keyword.getText().toString();
                Abstracts.advAbstractNumber = abstractNumber.getText().toString();
                Abstracts.advpresentationNumber = presentationNumber.getText().toString();
                Abstracts.advposterBoardNumber = posterBoardNumber.getText().toString();

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(posterBoardNumber.getWindowToken(), 0);
                dialog.dismiss();
                startActivity(new Intent(AbstractOptions.this, Abstracts.class));

            }
        });

        // Window attributes are copied and widened to fill the screen, then applied after show().
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        new CustomFont().overrideFonts(dialog.findViewById(android.R.id.content));
        dialog.show();
        dialog.getWindow().setAttributes(lp);

    }

}
