/*
 * Serves both the live status list and the saved status list from one RecyclerView adapter, with
 * the row style fixed for the whole list by the source string given at construction.
 * getItemViewType turns that string into a view type, onCreateViewHolder turns the type into a
 * live or saved holder, and onBindViewHolder routes each holder to the matching bind method. Live
 * rows show a round thumbnail, a formatted time, an image or video label with icon, and report
 * taps to StatusClickInterface; saved rows show only the thumbnail. The model list is read by
 * position on every bind and count call.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.interfaces.StatusClickInterface;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.StatusModel;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.utils.CommonUtils;

public class WAStatusRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public StatusClickInterface statusClickInterface;
    private String TAG = WAStatusRecyclerAdapter.class.getSimpleName();
    private Context mContext;
    private Activity activity;
    private List<StatusModel> statusModelList;
    private String source;
    /**
     * These values must match the case labels in onCreateViewHolder: 2 builds a live row and 3 a
     * saved row.
     */
    private int VIEW_TYPE_SOURCE_LIVE_STATUS = 2, VIEW_TYPE_SOURCE_SAVED_STATUS = 3;
    private Resources resources;

    public WAStatusRecyclerAdapter(Activity activity, Context mContext, List<StatusModel> statusModelList, String source, StatusClickInterface statusClickInterface) {
        this.activity = activity;
        this.mContext = mContext;
        this.statusModelList = statusModelList;
        this.statusClickInterface = statusClickInterface;
        this.source = source;
        this.resources = mContext.getResources();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the exact string "adapter.today-stories" gives live rows; any other source gives
        // saved rows at every position. The source must be non-null, or equals throws.
        if (source.equals("adapter.today-stories")) {
            //live status
            return VIEW_TYPE_SOURCE_LIVE_STATUS;
        } else {
            //saved status
            return VIEW_TYPE_SOURCE_SAVED_STATUS;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2 and anything unmatched all build a live row; only 3 builds a saved row.
        switch (viewType) {
            case 1:
                return new LiveStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_status, parent, false));
            case 2:
                return new LiveStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_status, parent, false));
            case 3:
                return new SavedStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_saved_status, parent, false));
            default:
                return new LiveStatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_live_status, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatch goes by holder class rather than view type, so every holder that is not a live
        // one is bound as a saved one.
        if (viewHolder instanceof LiveStatusViewHolder) {
            liveStatusItem(viewHolder, position);
        } else {
            savedStatusItem(viewHolder, position);
        }
    }

    @Override
    public int getItemCount() {
        return statusModelList.size();
    }

    public class SavedStatusViewHolder extends RecyclerView.ViewHolder {

        ImageView image;

        private SavedStatusViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.image);
        }
    }

    public class LiveStatusViewHolder extends RecyclerView.ViewHolder {

        LinearLayout liveStatusLayout;
        TextView statusMimeType, statusTime;
        ImageView statusImage, statusMimeTypeIcon;

        private LiveStatusViewHolder(View itemView) {
            super(itemView);
            liveStatusLayout = itemView.findViewById(R.id.live_status_layout);
            statusImage = itemView.findViewById(R.id.status_image);
            statusMimeType = itemView.findViewById(R.id.live_status_mine_textview);
            statusTime = itemView.findViewById(R.id.live_status_time);
            statusMimeTypeIcon = itemView.findViewById(R.id.live_status_mime_imageview);
        }
    }

    private void liveStatusItem(final RecyclerView.ViewHolder viewHolder, int position) {
        final LiveStatusViewHolder liveStatusViewHolder = (LiveStatusViewHolder) viewHolder;

        // circleCropTransform crops the thumbnail into a circle for the live row.
        Glide.with(mContext).load(statusModelList.get(position).getStatusPath()).apply(RequestOptions.circleCropTransform()).into(liveStatusViewHolder.statusImage);

        // The timestamp is stored as a string and must hold a decimal long, otherwise
        // Long.parseLong throws. Both patterns use a 12-hour clock, so 15:45 renders as "03:45 PM".
        String statusTimeString = CommonUtils.getDayFormat(mContext, Long.parseLong(statusModelList.get(position).getStatusTimestamp()), "hh:mm a", "dd MMM yyyy hh:mm a");
        liveStatusViewHolder.statusTime.setText(statusTimeString);

        // Same substring rule as the other adapters: "image/png" gets the image label and picture
        // icon, and everything else gets the video label and icon.
        if (statusModelList.get(position).getStatusMimeType().contains("image")) {
            liveStatusViewHolder.statusMimeType.setText(resources.getString(R.string.recent_story_image));
            liveStatusViewHolder.statusMimeTypeIcon.setImageResource(R.drawable.ic_picture);
        } else {
            liveStatusViewHolder.statusMimeType.setText(resources.getString(R.string.recent_story_video));
            liveStatusViewHolder.statusMimeTypeIcon.setImageResource(R.drawable.ic_video);
        }

        // The listener is set again on each bind, replacing the one left from the row's previous
        // item.
        liveStatusViewHolder.liveStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, not captured from the bind, so it follows the
                // item after inserts or removals. RecyclerView reports NO_POSITION (-1) if the row
                // has no current position.
                statusClickInterface.statusSelected(viewHolder.getAdapterPosition());
            }
        });
    }

    /**
     * Saved rows carry no text or click handling here; only the thumbnail is loaded into the image
     * view.
     */
    private void savedStatusItem(final RecyclerView.ViewHolder viewHolder, int position) {
        final SavedStatusViewHolder savedStatusViewHolder = (SavedStatusViewHolder) viewHolder;

        Glide.with(mContext).load(statusModelList.get(position).getStatusPath()).into(savedStatusViewHolder.image);
    }
}
