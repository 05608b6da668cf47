/*
 * Handles launcher shortcut intents without setting any content. It logs the incoming action,
 * turns UPDATE_ACTION into a FORCE_UPDATE_ACTION broadcast and finishes at once.
 */
package cu.jaco.datamax.shortcut;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Activity para controlar las acciones de los accesos directos.
 */
public final class ShortcutActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = ShortcutActivity.this.getIntent();
        String action = intent.getAction();

        String action2;
        // A missing action is replaced with a fixed text because the log needs a message.
        if (action == null) {
            action2 = "null action";
        } else {
            action2 = action;
        }

        Log.d("LOL", action2);

        Intent currentIntent = ShortcutActivity.this.getIntent();
        String action3 = currentIntent.getAction();
        if ("cu.jaco.datamax.UPDATE_ACTION".equals(action3)) {
            Intent intent2 = new Intent("cu.jaco.datamax.FORCE_UPDATE_ACTION");
            // Setting the package limits delivery to receivers in this app.
            intent2.setPackage(getPackageName());
            sendBroadcast(intent2);
        }
        // finish runs for every action, including unknown ones.
        finish();
    }
}
