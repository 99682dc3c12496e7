/*
 * Shows a list of camera help rows, each with an optional title and icon, an image and an optional
 * description, all given as resource ids. createInstance stores the HelpItem list in the argument
 * bundle, and onViewCreated reads it back and binds it to the ListView through HelpAdapter.
 * HelpItem is Parcelable, so the list can be stored in and restored from the bundle.
 */
package com.torbedor.idsmart.ui.camera;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedor.idsmart.R;

import java.util.ArrayList;
import java.util.List;

public class CameraHelpFragment extends Fragment {

  public static final String TAG = "CameraHelpFragment";
  private static final String ARG_CONTENT = TAG + ".content";

  /**
   * Use this factory rather than the constructor, because onViewCreated reads the list from the
   * arguments without checking for null.
   */
  public static CameraHelpFragment createInstance(ArrayList<HelpItem> content) {
    CameraHelpFragment instance = new CameraHelpFragment();
    Bundle args = new Bundle();
    args.putParcelableArrayList(ARG_CONTENT, content);
    instance.setArguments(args);

    return instance;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_camera_help, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Bundle args = getArguments();
    // The items come back through HelpItem.CREATOR, so each field arrives in the order
    // writeToParcel wrote it.
    ArrayList<HelpItem> content = args.getParcelableArrayList(ARG_CONTENT);
    HelpAdapter adapter = new HelpAdapter(getActivity(), content);
    ListView list = (ListView) view.findViewById(R.id.list);
    list.setAdapter(adapter);
  }

  private static class HelpAdapter extends ArrayAdapter<HelpItem> {

    public HelpAdapter(Context context, List<HelpItem> objects) {
      // The layout id -1 is never used, because getView inflates help_item itself instead of
      // calling the superclass.
      super(context, -1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // Reuses a recycled row when one is given; its visibility is set again for each item.
      if (convertView == null) {
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.help_item, parent, false);
      }

      HelpItem helpItem = getItem(position);

      TextView label = (TextView) convertView.findViewById(R.id.title);
      // Items built with the two-argument constructor carry NOT_SET for both title and icon, so
      // their title row is hidden.
      if (helpItem.getTitleResId() != HelpItem.NOT_SET) {
        label.setVisibility(View.VISIBLE);
        label.setText(helpItem.getTitleResId());
        // The icon is drawn to the left of the title and is applied only when a title is shown.
        label.setCompoundDrawablesWithIntrinsicBounds(helpItem.getIconResId(), 0, 0, 0);
      } else {
        // Hidden here; a recycled row shows it again for a later item that has a title.
        label.setVisibility(View.GONE);
      }

      ImageView image = (ImageView) convertView.findViewById(R.id.image);
      // The image has no NOT_SET check, so every item must carry a real drawable id.
      image.setImageResource(helpItem.getImageResId());

      TextView description = (TextView) convertView.findViewById(R.id.description);
      if (helpItem.getDescriptionResId() != HelpItem.NOT_SET) {
        description.setVisibility(View.VISIBLE);
        description.setText(helpItem.getDescriptionResId());
      } else {
        description.setVisibility(View.GONE);
      }

      return convertView;
    }
  }

  public static class HelpItem implements Parcelable {

    /**
     * Marks a title, icon or description as absent; getView compares the title and description ids
     * against it.
     */
    static final int NOT_SET = -1;

    /**
     * getParcelableArrayList uses this creator to rebuild each item from the parcel.
     */
    public static final Creator<HelpItem> CREATOR = new Creator<HelpItem>() {

      @Override
      public HelpItem createFromParcel(Parcel source) {
        return new HelpItem(source);
      }

      @Override
      public HelpItem[] newArray(int size) {
        return new HelpItem[size];
      }
    };

    private final int mTitleResId;

    private final int mIconResId;

    private final int mImageResId;

    private final int mDescriptionResId;

    public HelpItem(int imageResId, int descriptionResId) {
      this(NOT_SET, NOT_SET, imageResId, descriptionResId);
    }

    public HelpItem(
        @StringRes int titleResId,
        @DrawableRes int iconResId,
        @DrawableRes int imageResId,
        @StringRes int descriptionResId) {
      mTitleResId = titleResId;
      mIconResId = iconResId;
      mImageResId = imageResId;
      mDescriptionResId = descriptionResId;
    }

    /**
     * Fields are read in the same order writeToParcel writes them: description, icon, image,
     * title. If one order changes without the other, the values land in the wrong fields.
     */
    public HelpItem(Parcel source) {
      mDescriptionResId = source.readInt();
      mIconResId = source.readInt();
      mImageResId = source.readInt();
      mTitleResId = source.readInt();
    }

    @Override
    public int describeContents() {
      // Only plain ints are written, so no special content flags are reported.
      return 0;
    }

    public int getDescriptionResId() {
      return mDescriptionResId;
    }

    public int getIconResId() {
      return mIconResId;
    }

    public int getImageResId() {
      return mImageResId;
    }

    public int getTitleResId() {
      return mTitleResId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
      dest.writeInt(mDescriptionResId);
      dest.writeInt(mIconResId);
      dest.writeInt(mImageResId);
      dest.writeInt(mTitleResId);
    }
  }

}
