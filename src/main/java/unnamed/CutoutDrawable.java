package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.View;

/**
 * A drawable that supports transparent areas via {@link android.graphics.PorterDuff.Mode#DST_OUT}.
 */
public class CutoutDrawable extends GradientDrawable {
  public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  public final RectF cutoutBounds;
  public int saveLayerId;

  public CutoutDrawable() {
    this.initPaint();
    this.cutoutBounds = new RectF();
  }

  public boolean hasCutout() {
    return !this.cutoutBounds.isEmpty();
  }

  public void removeCutout() {
    this.setCutout(0.0f, 0.0f, 0.0f, 0.0f);
  }

  /**
   * DST_OUT clears the destination wherever the paint is opaque, punching a transparent hole. Only
   * the paint's alpha matters, and white is fully opaque.
   */
  public final void initPaint() {
    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.paint.setColor(Color.WHITE);
    this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
  }

  /**
   * The order matters: isolate a layer, draw the gradient, clear the cutout rectangle, restore.
   * Clearing without a layer would also erase whatever lies under this drawable.
   */
  @Override
  public void draw(Canvas canvas) {
    this.saveLayerIfNeeded(canvas);
    super.draw(canvas);
    canvas.drawRect(this.cutoutBounds, this.paint);
    this.restoreLayer(canvas);
  }

  public void setCutout(float left, float top, float right, float bottom) {
    // Invalidates only when a value actually changes, so setting the same bounds again causes no
    // redraw.
    if (left != this.cutoutBounds.left || top != this.cutoutBounds.top || right != this.cutoutBounds.right || bottom != this.cutoutBounds.bottom) {
      this.cutoutBounds.set(left, top, right, bottom);
      this.invalidateSelf();
    }
  }

  /**
   * When the callback is a View, that view gets a hardware layer instead of a saved
   * canvas layer. restoreLayer skips the restore on the same check, so the two conditions must
   * stay in step.
   */
  public final void saveLayerIfNeeded(Canvas canvas) {
    Drawable.Callback callback = this.getCallback();
    if (this.isViewCallback(callback)) {
      ((View)callback).setLayerType(View.LAYER_TYPE_HARDWARE, null);
    } else {
      this.saveLayer(canvas);
    }

  }

  public final void saveLayer(Canvas canvas) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      this.saveLayerId = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null);
    } else {
      // Before API 21 the overload with save flags is used.
      this.saveLayerId = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
    }

  }

  public void setCutout(RectF bounds) {
    this.setCutout(bounds.left, bounds.top, bounds.right, bounds.bottom);
  }

  public final void restoreLayer(Canvas canvas) {
    if (!this.isViewCallback(this.getCallback())) {
      canvas.restoreToCount(this.saveLayerId);
    }

  }

  public final boolean isViewCallback(Drawable.Callback callback) {
    return callback instanceof View;
  }
}
