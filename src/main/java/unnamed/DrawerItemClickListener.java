/*
 * Handles taps on navigation drawer entries for the main activity: position 0 opens the player
 * size dialog, position 1 shows the quality dialog, and other positions do nothing.
 */
package unnamed;

import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import com.zenletra.playing.MainActivity;
import com.zenletra.playing.R;

public class DrawerItemClickListener implements ItemClickHelper.OnItemClickListener {
    public final MainActivity activity;

    public DrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onItemClick(View view, int position) {
        switch (position) {
            case 0:
                AppUtils.showPlayerSizeDialog(MainActivity.getHostActivity(activity));

                break;
            case 1:
                FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
                QualityDialog dialogQuality = new QualityDialog();
                // show commits the new transaction itself, adding the dialog under the tag
                // "dialog".
                dialogQuality.show(ft, "dialog");
                break;
            default:
                break;
        }


        // Runs after every position, including unmatched ones, so the drawer closes on any tap.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(Gravity.START);
    }
}
