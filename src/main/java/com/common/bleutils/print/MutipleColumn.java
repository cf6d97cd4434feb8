package com.common.bleutils.print;

/**
 * One three-column row of a ticket; each column takes a share of the line width by its weight.
 */
public class MutipleColumn {
    /**
     * Always exactly three entries, in the order the constructor received them; any entry may be
     * null.
     */
    final ColumnData[] columns;

    public MutipleColumn(ColumnData first, ColumnData second, ColumnData third) {
        columns = new ColumnData[]{first, second, third};
    }

    public static class ColumnData {
        final int weight;
        final String text;

        public ColumnData(int weight, String text) {
            this.weight = weight;
            this.text = text;
        }
    }
}
