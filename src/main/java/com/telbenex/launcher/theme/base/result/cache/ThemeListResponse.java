/*
 * Holds a parsed page of themes plus a DIY flag, and counts as loaded exactly when the inherited
 * isCached() reports true.
 */
package com.telbenex.launcher.theme.base.result.cache;

import com.telbenex.launcher.theme.base.result.ThemeItem;

public class ThemeListResponse extends BaseResponse<ThemeItem> {

  private boolean diyEnabled;
  private int pageSize = 2;

  @Override
  public boolean isLoaded() {
    return isCached();
  }

  public void setDiyEnabled(boolean diyEnabled) {
    this.diyEnabled = diyEnabled;
  }

  public boolean isDiyEnabled() {
    return diyEnabled;
  }
}
