package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * 드로어블을 로드하기 위한 유틸리티 클래스.
 */
public final class ResourceDrawables {
  /**
   * AppCompat 경로로 드로어블을 로드할지 여부. 해당 클래스를 찾지 못하면 꺼집니다.
   */
  public static volatile boolean vectorEnabled = true;

  /**
   * 테마가 있으면 테마를 입힌 컨텍스트로 AppCompat 경로를 통해 드로어블을 가져옵니다.
   */
  public static Drawable loadFromAppCompat(Context context, int resId,
      Resources.Theme theme) {
    // Wraps the context only when a theme is given.
    return DrawableManager.getDrawable(theme != null ? new ThemedContext(context, theme) : context, resId);
  }

  /**
   * 컨텍스트의 리소스에서 지정된 테마로 드로어블을 로드합니다.
   */
  public static Drawable loadFromResources(Context context, int resId,
      Resources.Theme theme) {
    return o52.f(context.getResources(), resId, theme);
  }

  /**
   * 먼저 AppCompat 경로로 로드하고, 실패하면 리소스에서 직접 로드합니다.
   *
   * @param context 기본 컨텍스트.
   * @param resourceContext 리소스 컨텍스트.
   * @param resId 리소스 ID.
   * @param theme 테마. null이면 리소스 컨텍스트의 테마를 사용합니다.
   * @return 로드된 드로어블.
   */
  public static Drawable loadDrawableWithFallback(Context context, Context resourceContext,
      int resId, Resources.Theme theme) {
    try {
      // volatile, so once any thread turns this off, every later call skips the AppCompat path.
      if (vectorEnabled) {
        return loadFromAppCompat(resourceContext, resId, theme);
      }
    } catch (NoClassDefFoundError e) {
      // Then falls through to loading from resources.
      vectorEnabled = false; // AppCompat이 없습니다.
    } catch (IllegalStateException e) {
      // 다른 패키지의 리소스라면 해당 컨텍스트에서 직접 로드합니다.
      if (!context.getPackageName().equals(resourceContext.getPackageName())) {
        return PermissionChecker2.loadDrawable(resourceContext, resId);
      } else {
        throw e;
      }
    } catch (Resources.NotFoundException e) {
      // 아래에서 리소스로 다시 시도합니다.
    }

    // A null theme falls back to the resource context's own theme.
    return loadFromResources(
        resourceContext, resId, theme == null ? resourceContext.getTheme() : theme);
  }

  /**
   * 하나의 컨텍스트를 기본 컨텍스트와 리소스 컨텍스트로 함께 사용해 드로어블을 로드합니다.
   *
   * @param context 기본 컨텍스트.
   * @param resId 리소스 ID
   * @param theme 테마
   * @return 로드된 드로어블
   */
  public static Drawable loadDrawable(Context context, int resId, Resources.Theme theme) {
    return loadDrawableWithFallback(context, context, resId, theme);
  }

  /**
   * 테마 없이 리소스 컨텍스트에서 드로어블을 로드합니다.
   *
   * @param context 기본 컨텍스트.
   * @param resourceContext 리소스 컨텍스트.
   * @param resId 리소스 ID
   * @return 로드된 드로어블
   */
  public static Drawable loadDrawableFor(Context context, Context resourceContext, int resId) {
    // With no theme, the fallback path uses resourceContext's theme.
    return loadDrawableWithFallback(context, resourceContext, resId, null);
  }
}
