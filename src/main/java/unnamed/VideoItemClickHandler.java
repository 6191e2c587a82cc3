package unnamed;

import android.content.Intent;
import android.view.View;

/**
 * PlayerService already holds the shown list, so a tapped row only sends its position.
 */
public class VideoItemClickHandler implements ItemClickHelper.OnItemClickListener {
    public final MainFragment fragment;

    public VideoItemClickHandler(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent("action.mplaying.ACTION_PLAY_THIS_POSITION");
        intent.putExtra("videoPosition", position);
        MainFragment.activityOf(fragment).sendBroadcast(intent);
    }
}
