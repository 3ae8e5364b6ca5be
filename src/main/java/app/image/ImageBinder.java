package app.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelrotia.tsumutsumu.R;

/**
 * Shows a tsumu's image from the address it names (http, https, file: and other URIs), loaded off
 * the main thread by Glide; the placeholder shows while it loads and when it cannot be read.
 */
public final class ImageBinder {
  private ImageBinder() {
  }

  public static void loadImage(ImageView view, String image) {
    Glide.with(view)
        .load(image)
        .placeholder(R.drawable.tsumu_placeholder)
        .error(R.drawable.tsumu_placeholder)
        .fallback(R.drawable.tsumu_placeholder)
        .into(view);
  }
}
