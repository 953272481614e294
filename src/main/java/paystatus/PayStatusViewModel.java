package paystatus;

import androidx.lifecycle.ViewModel;

/**
 * The recharge page's pay-status model, shared by the page's controllers through its
 * ViewModelProvider.
 */
public class PayStatusViewModel extends ViewModel {
}
