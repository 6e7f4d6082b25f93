// Stand-in for the qqtheme linkage picker (cn.qqtheme.framework.picker): a dialog with two linked NumberPickers.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

public class LinkagePicker<T> {
    private final Activity activity;
    private final DataProvider provider;
    private int firstIndex;
    private int secondIndex;
    private OnStringPickListener listener;

    public interface DataProvider {
        boolean isOnlyTwo();

        List<String> provideFirstData();

        List<String> provideSecondData(int firstIndex);

        List<String> provideThirdData(int firstIndex, int secondIndex);
    }

    public interface OnStringPickListener {
        /** third is null: only two lists are shown. */
        void onPicked(String first, String second, String third);
    }

    public LinkagePicker(Activity activity, DataProvider provider) {
        this.activity = activity;
        this.provider = provider;
    }

    /**
     * These four setters are ignored here. In the qqtheme picker they change wheel cycling,
     * widths, labels and padding, so no labels appear in this stub.
     */
    public void setCycleDisable(boolean cycleDisable) {
    }

    public void setUseWeight(boolean useWeight) {
    }

    public void setLabel(String firstLabel, String secondLabel) {
    }

    public void setContentPadding(int leftAndRight, int topAndBottom) {
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        this.firstIndex = firstIndex;
        this.secondIndex = secondIndex;
    }

    public void setOnStringPickListener(OnStringPickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final List<String> firstData = provider.provideFirstData();
        final NumberPicker first = new NumberPicker(activity);
        final NumberPicker second = new NumberPicker(activity);
        fill(first, firstData, firstIndex);
        fill(second, secondData(firstData, first.getValue()), secondIndex);
        first.setOnValueChangedListener((picker, oldVal, newVal) -> fill(second, secondData(firstData, newVal), 0));
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(first, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(second, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        new AlertDialog.Builder(activity)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (listener != null && !firstData.isEmpty()) {
                        List<String> secondList = secondData(firstData, first.getValue());
                        // third is always null here, even when isOnlyTwo() is false. In that case
                        // the qqtheme picker shows a third list from provideThirdData.
                        listener.onPicked(firstData.get(first.getValue()),
                                secondList.isEmpty() ? "" : secondList.get(second.getValue()), null);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private List<String> secondData(List<String> firstData, int firstIndex) {
        return firstData.isEmpty() ? Collections.<String>emptyList() : provider.provideSecondData(firstIndex);
    }

    private static void fill(NumberPicker picker, List<String> items, int index) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, items.size() - 1));
        picker.setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        picker.setValue(index);
        picker.setWrapSelectorWheel(false);
    }
}
