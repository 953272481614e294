package pagesource;

import androidx.lifecycle.ViewModel;

/**
 * Activity-scoped holder of the page source that actions started from the page report; null
 * until the page sets it.
 */
public class SourceViewModel extends ViewModel {
    public String source;
}
