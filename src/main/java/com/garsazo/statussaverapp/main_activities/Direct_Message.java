/*
 * Reads a phone number and a message from two fields and, when send is pressed, builds a chat link
 * from them and hands it to whatever app handles ACTION_VIEW for links. The up arrow closes the
 * screen.
 */
package com.garsazo.statussaverapp.main_activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.garsazo.statussaverapp.R;

/**
 * Opens a WhatsApp chat with a number that need not be in the contacts, with an optional message.
 */
public class Direct_Message extends AppCompatActivity {
    Toolbar toolbar;
    EditText phoneNumber;
    EditText message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_message);
        toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getString(R.string.direct_chat));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        phoneNumber = findViewById(R.id.phone_number);
        message = findViewById(R.id.message);
        Button send = findViewById(R.id.send);
        send.setOnClickListener(view -> sendMessage());
    }

    /**
     * The send link takes the number in international form, digits only.
     */
    private void sendMessage() {
        // Every character but a digit is dropped, so "+1 (555) 010" becomes "1555010"; a plus
        // sign, spaces or dashes typed by the user never reach the link.
        String number = phoneNumber.getText().toString().replaceAll("[^0-9]", "");
        // Input with no digits at all stops here with a prompt instead of opening a link without a
        // number.
        if (number.isEmpty()) {
            Toast.makeText(this, R.string.enter_number, Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode percent-escapes the message, so spaces, & or = in it cannot break the query
        // string; an empty message gives an empty text parameter.
        Uri chat = Uri.parse("https://api.whatsapp.com/send?phone=" + number
                + "&text=" + Uri.encode(message.getText().toString()));
        startActivity(new Intent(Intent.ACTION_VIEW, chat));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
