/*
 * Launcher screen that reads email and password when the login button is pressed and picks a path
 * by connectivity. Online, it passes both to CallAPI.login, which does the server round trip and
 * what follows it. Offline, it checks them with the inherited checkLogin and opens MainActivity
 * only when that returns true.
 */
package wmr.grabsurvey;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import wmr.grabsurvey.Models.BaseModel;
import wmr.grabsurvey.functions.CallAPI;

/**
 * Launcher: logs in through the server when online, or against the saved user file when not.
 */
public class LoginActivity extends BaseModel {

    EditText mEmail;
    EditText mPassword;
    Button mBtnLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mEmail = findViewById(R.id.txtEmail);
        mPassword = findViewById(R.id.txtPassword);
        mBtnLogin = findViewById(R.id.btnLogin);
        mBtnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEmail.getText().toString();
                String password = mPassword.getText().toString();
                // Online, this handler starts nothing itself, because opening the next screen is
                // left to CallAPI.login; offline, a false checkLogin leaves the user on this
                // screen.
                if (isOnline(LoginActivity.this)) {
                    CallAPI.login(LoginActivity.this, email, password);
                } else if (checkLogin(LoginActivity.this, email, password)) {
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
            }
        });
    }
}
