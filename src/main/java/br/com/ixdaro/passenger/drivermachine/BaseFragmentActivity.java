package br.com.ixdaro.passenger.drivermachine;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens.
 */
public class BaseFragmentActivity extends AppCompatActivity {
}
