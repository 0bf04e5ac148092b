package callback;

import android.view.View;

/**
 * The click listener the data bindings put on their views (the role of the data-binding compiler's generated
 * OnClickListener): a click calls the binding's onClick with the id the listener was built with.
 */
public final class ClickHandler implements View.OnClickListener {
  public interface Callback {
    void onClick(int sourceId);
  }

  public interface Callback2 extends Callback {
  }

  private final Callback callback;

  private final int sourceId;

  public ClickHandler(Callback callback, int sourceId) {
    this.callback = callback;
    this.sourceId = sourceId;
  }

  @Override
  public void onClick(View view) {
    callback.onClick(sourceId);
  }
}
