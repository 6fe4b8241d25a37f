// Stand-in for SmartRefreshLayout 1.x RefreshLayout: what listeners and header creators get.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.ColorRes;

public interface RefreshLayout {
    /** Background colour, then text colour, of the header and footer. */
    void setPrimaryColorsId(@ColorRes int... primaryColorId);
}
