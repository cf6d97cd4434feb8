/* Stand-in for DPMode of the DatePicker library (cn.aigestudio.datepicker): how dates are picked. */
package cn.aigestudio.datepicker.cons;

public enum DPMode {
    /**
     * The library also has MULTIPLE; SINGLE only here.
     */
    SINGLE
}
