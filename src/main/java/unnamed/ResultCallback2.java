package unnamed;

/**
 * 결과 콜백
 */
public interface ResultCallback2 {
  /**
   * 결과 처리
   */
  void onResult(CompositionLogger result);
}
