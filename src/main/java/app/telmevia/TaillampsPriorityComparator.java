/*
 * A Comparator over TaillampsModel for use with standard sorting, where a negative result places
 * model1 first.
 */
package app.telmevia;

import com.netease.cc.activity.channel.common.model.TaillampsModel;

import java.util.Comparator;

/**
 * @desc 按优先级降序排序，优先级相同时按更新时间降序
 */
public class TaillampsPriorityComparator implements Comparator<TaillampsModel> {

    @Override
    public int compare(TaillampsModel model1, TaillampsModel model2) {
        if (model1.priority < model2.priority) {
            return 1;
        } else if (model1.priority > model2.priority) {
            return -1;
        }

        // The arguments are swapped so that newer entries come first: updatetime 200 against 100
        // gives -1, so the 200 entry sorts ahead. Integer.compare avoids subtraction overflow.
        return Integer.compare(model2.updatetime, model1.updatetime);
    }

}
