package app.callback;

import android.view.View;

/**
 * Forwards a click to its callback together with the source id it was created with, so one
 * binding can tell its clickable views apart.
 */
public final class ClickCallbackListener implements View.OnClickListener {
  public interface ClickCallback {
    void onCallbackClick(int sourceId, View view);
  }

  private final ClickCallback callback;
  private final int sourceId;

  public ClickCallbackListener(ClickCallback callback, int sourceId) {
    this.callback = callback;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    callback.onCallbackClick(sourceId, view);
  }
}
