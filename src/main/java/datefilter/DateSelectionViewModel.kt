package datefilter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Hands the selected date range from the history page to its list pages.
 */
class DateSelectionViewModel : ViewModel() {

    private val selection = MutableLiveData<DateSelection>()

    val dateLiveData: LiveData<DateSelection>
        get() = selection

    fun updateDateSelection(dateSelection: DateSelection) {
        selection.value = dateSelection
    }
}
