/*
 * Lets the user pick one of nine app languages from a radio group and saves the choice. On open,
 * the button matching the stored "Language" index is checked. The checked-change listener copies
 * the checked button's id into selectedId. The update button switches on that id: it writes a
 * two-letter language code through the PreferenceHelper editor under the key "en", saves the
 * matching index under "Language", and starts MainActivity. The two stored values must stay in
 * step, because the next visit reads only the index and the code is written only here.
 */
package com.alnovik.resellapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alnovik.resellapp.MainActivity;
import com.alnovik.resellapp.R;
import com.alnovik.resellapp.utils.Utils;

import unnamed.PreferenceHelper;

public class ChangeLanguageActivity extends AppCompatActivity {

    public RadioGroup languageGroup;
    public RadioButton radioEnglish, radioHindi, radioMarathi, radioGujarati, radioKannada, radioTamil, radioTelugu, radioMalayalam, radioBangla;
    public CardView updateButton;
    /**
     * Its editor is what the update handler writes the language code into, so it must be created
     * in onCreate before any click can reach that handler.
     */
    public PreferenceHelper preferenceStore;
    public RelativeLayout cartLayout;
    /**
     * Holds the resource id of the last radio button checked by the user, not an index. It starts
     * at 0 and is set only by the checked-change listener. Android resource ids are never 0, so
     * pressing update before any change matches no case and saves nothing.
     */
    public int selectedId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        preferenceStore = new PreferenceHelper(this);
        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Change Language");
        ImageView back = findViewById(R.id.img_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // This screen does not use the shared toolbar's cart and wishlist controls, so they are
        // hidden here and below.
        cartLayout = findViewById(R.id.cart_lay);
        cartLayout.setVisibility(View.GONE);

        findViewById(R.id.img_wishlist).setVisibility(View.GONE);
        findViewById(R.id.cart).setVisibility(View.GONE);

        // The indexes 0..8 tested below are the same ones the update handler passes to
        // Utils.saveIntPreference under the "Language" key. If a language is added or reordered,
        // change both mappings together.
        int i = Utils.getIntPreference(this, "Language");
        updateButton = findViewById(R.id.btn_UpdateLanguage);
        languageGroup = findViewById(R.id.radioGroup);
        radioEnglish = findViewById(R.id.radio_english);
        radioHindi = findViewById(R.id.radio_hindi);
        radioMarathi = findViewById(R.id.radio_marathi);
        radioGujarati = findViewById(R.id.radio_gujarati);
        radioKannada = findViewById(R.id.radio_kannada);
        radioTamil = findViewById(R.id.radio_tamil);
        radioTelugu = findViewById(R.id.radio_telugu);
        radioMalayalam = findViewById(R.id.radio_malyalam);
        radioBangla = findViewById(R.id.radio_bangla);


        RadioButton radioButton = languageGroup.findViewById(languageGroup.getCheckedRadioButtonId());

        // Maps the stored index back to a button. For example, a stored 5 checks Tamil. Any value
        // outside 0..8 leaves every button unchecked.
        if (i == 0) {
            radioEnglish.setChecked(true);
        }else if(i == 1){
            radioHindi.setChecked(true);
        }else if(i == 2){
            radioMarathi.setChecked(true);
        }else if(i == 3){
            radioGujarati.setChecked(true);
        }else if(i == 4){
            radioKannada.setChecked(true);
        }else if(i == 5){
            radioTamil.setChecked(true);
        }else if(i == 6){
            radioTelugu.setChecked(true);
        }else if(i == 7){
            radioMalayalam.setChecked(true);
        }else if(i == 8){
            radioBangla.setChecked(true);
        }

        // Attached after the initial setChecked call above, so restoring the saved language does
        // not fire it and does not set selectedId.
        languageGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                selectedId = checkedId;
                // Uses the group passed in, so this works for whichever of the nine buttons was
                // checked.
                RadioButton radioButton = group.findViewById(checkedId);
                radioButton.isChecked();
                // Marks the newly checked button as selected as well as checked, so any
                // selected-state styling in the layout follows the choice.
                radioButton.setSelected(true);
                radioButton.setChecked(true);
            }
        });

        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent;

                // Each case writes an ISO 639-1 code and its index. For example, Tamil stores "ta"
                // under "en" and 5 under "Language", and Bangla stores "bn" and 8. Cases match the
                // resource ids from the layout, including the radio_malyalam spelling.
                switch (selectedId) {
                    case R.id.radio_english:
                        preferenceStore.editor.putString("en", "en");
                        // commit() writes synchronously, so the new code is already stored when
                        // MainActivity is started a few lines below.
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 0);
                        // This activity is not finished here, so it stays on the back stack
                        // beneath the new MainActivity.
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_hindi:
                        preferenceStore.editor.putString("en", "hi");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 1);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_marathi:
                        preferenceStore.editor.putString("en", "mr");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 2);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_gujarati:
                        preferenceStore.editor.putString("en", "gu");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 3);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_kannada:
                        preferenceStore.editor.putString("en", "kn");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 4);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_tamil:
                        preferenceStore.editor.putString("en", "ta");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 5);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_telugu:
                        preferenceStore.editor.putString("en", "te");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 6);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_malyalam:
                        preferenceStore.editor.putString("en", "ml");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 7);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.radio_bangla:
                        preferenceStore.editor.putString("en", "bn");
                        preferenceStore.editor.commit();
                        Utils.saveIntPreference(ChangeLanguageActivity.this, "Language", 8);
                        intent = new Intent(ChangeLanguageActivity.this, MainActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

    }
}
