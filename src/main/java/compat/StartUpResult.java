package compat;

import java.util.List;

/** What a WebView start-up reports. */
public interface StartUpResult {
    Long getMaxTimePerTaskInUiThreadMillis();

    Long getTotalTimeInUiThreadMillis();

    List getItems();

    List getList();
}
