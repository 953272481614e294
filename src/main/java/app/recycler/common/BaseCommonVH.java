/*
 * View holder that hands binding to its operator. bind forwards the item and position to
 * operator.onBindItem, so item-specific code lives in the operator, and toString reports both view
 * and operator.
 */
package app.recycler.common;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.NotNull;

public class BaseCommonVH<T>  extends RecyclerView.ViewHolder {

    @NonNull
    public final BaseCommonVHOperator<T> operator;

    public void bind(T data, int position) {
        operator.onBindItem(data, position);
    }

    /**
     * The operator is fixed for the holder's lifetime; BaseCommonVHOperator.createViewHolder
     * passes itself here.
     */
    public BaseCommonVH(@NonNull View itemView, @NonNull BaseCommonVHOperator<T> operator) {
        super(itemView);
        this.operator = operator;
    }

    @NotNull
    @Override
    public String toString() {
        return String.format("BaseCommonVH: %s  %s", itemView, operator);
    }
}
