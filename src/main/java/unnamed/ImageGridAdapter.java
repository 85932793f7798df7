/*
 * Binds each path to a cell by decoding it on the main thread at a screen-limited size. A tap
 * calls back into the owning LVPB_CreationActivity with the file's URI, its name and the cell's
 * current adapter position. The path list is the caller's own list, not a copy, so deleteImage
 * changes it too, and refresh redraws after the caller changes it.
 */
package unnamed;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import dual.direction.iloveyoudualphotoframe.LVPB_ui.LVPB_CreationActivity;
import dual.direction.iloveyoudualphotoframe.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The album's grid over the picture paths that LVPB_CreationActivity lists. A tap opens the
 * picture full size, titled with its file name.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgItem);
        }
    }

    private final LVPB_CreationActivity activity;
    private final ArrayList<String> imagePaths;
    private final ImageDecoder decoder;

    public ImageGridAdapter(Activity activity, ArrayList<String> imagePaths) {
        // The cast requires the adapter to be built by LVPB_CreationActivity; any other activity
        // throws ClassCastException here.
        this.activity = (LVPB_CreationActivity) activity;
        this.imagePaths = imagePaths;
        decoder = new ImageDecoder(activity);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.lv_pb_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final File file = new File(imagePaths.get(position));
        holder.image.setImageBitmap(decoder.decodeFile(file));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at tap time, so after earlier removals it still names
                // this cell's current place.
                activity.showImage(Uri.fromFile(file), file.getName(),
                        holder.getAdapterPosition(), file.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    /** Deletes the picture that the URI names and drops it from the grid at that position. */
    public void deleteImage(String uri, int position) {
        File file = new File(Uri.parse(uri).getPath());
        file.delete();
        // The list removal and the notification use the same position, so the caller must pass the
        // cell's current adapter position.
        imagePaths.remove(position);
        notifyItemRemoved(position);
        // Scanning the removed path lets the media store drop its entry.
        MediaScannerConnection.scanFile(activity, new String[]{file.toString()}, null, null);
        if (imagePaths.isEmpty()) {
            activity.showNoImage();
            activity.setDeleteVisibility(0);
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
