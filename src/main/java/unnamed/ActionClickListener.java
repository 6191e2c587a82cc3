/*
 * On click, gets the held ActionHolder's intent through the static getIntent accessor and passes
 * it to IntentLauncher.launch.
 */
package unnamed;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {
    public final ActionHolder holder;

    public ActionClickListener(ActionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        IntentLauncher.launch(ActionHolder.getIntent(this.holder));
    }
}
