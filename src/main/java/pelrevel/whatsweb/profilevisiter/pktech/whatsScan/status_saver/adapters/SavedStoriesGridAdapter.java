/*
 * Backs a grid of saved statuses: each cell shows a Glide-loaded thumbnail from the status path,
 * plus a video marker unless the status's MIME type contains "image". Cells are recycled through a
 * ViewHolder stored as the view's tag, and the list is read by position on each bind.
 */
package pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;

import java.util.List;

import pelrevel.whatsweb.profilevisiter.pktech.R;
import pelrevel.whatsweb.profilevisiter.pktech.whatsScan.status_saver.models.StatusModel;

public class SavedStoriesGridAdapter extends BaseAdapter {

    private String TAG = getClass().getSimpleName();
    private Context mContext;
    private List<StatusModel> savedStoriesModelList;
    private ImageView checkedImageIcon;

    public SavedStoriesGridAdapter(List<StatusModel> savedStoriesModelList, Context mContext) {
        this.savedStoriesModelList = savedStoriesModelList;
        this.mContext = mContext;
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the StatusModel, so callers must index the list to get
        // the status.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        final ViewHolder holder;

        // A view is inflated and its holder built only when no recycled view is supplied;
        // otherwise the holder comes back from the tag.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_saved_status, null);

            holder = new ViewHolder();
            holder.savedImage = convertView.findViewById(R.id.thumbnail);
            holder.isVideo = convertView.findViewById(R.id.video_icon);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Glide.with(mContext).load(savedStoriesModelList.get(position).getStatusPath()).into(holder.savedImage);

        // Substring test on the MIME type: "image/jpeg" hides the video marker, while "video/mp4"
        // or any other type shows it.
        if (savedStoriesModelList.get(position).getStatusMimeType().contains("image")) {
            holder.isVideo.setVisibility(View.GONE);
        } else {
            holder.isVideo.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    public class ViewHolder {
        ImageView savedImage;
        RelativeLayout isVideo;
    }

    @Override
    public int getCount() {
        return savedStoriesModelList.size();
    }
}
