package app.image;

import android.net.Uri;
import android.widget.ImageView;

import com.pelrotia.tsumutsumu.R;

/**
 * Shows a tsumu's image from a local URI (file:, content: or android.resource:); an image that
 * cannot be read here, such as a web address, shows the placeholder.
 */
public final class ImageBinder {
  private ImageBinder() {
  }

  public static void loadImage(ImageView view, String image) {
    view.setImageDrawable(null);
    if (image != null && !image.isEmpty()) {
      view.setImageURI(Uri.parse(image));
    }
    if (view.getDrawable() == null) {
      view.setImageResource(R.drawable.tsumu_placeholder);
    }
  }
}
