/*
 * Holds one search hit: a unitTable category index, up to two unit indexes and an amount, each set
 * to -1 when absent. Hits are ordered for display by category, then pairs before single units,
 * then single units before category-only entries.
 */
package com.zalrabex.morph.lookup.adapter;

public class ResultItem implements Comparable
{
    public int categoryIndex = -1;
    public int firstForm = -1;
    public int secondForm = -1;
    public double amount = -1;

    public ResultItem()
    {
    }

    /**
     * Example: within category 2, the pair 1->3 sorts before the single unit 1, which sorts before
     * the category-only item. Hits of the same kind return 0, so Collections.sort keeps their
     * build order.
     */
    public int compareItem(ResultItem item)
    {
        if (item == null)
            return -1;

        if (categoryIndex != item.categoryIndex)
            return categoryIndex - item.categoryIndex;

        if ((secondForm != -1) && (item.secondForm == -1))
            return -1;

        if ((secondForm == -1) && (item.secondForm != -1))
            return 1;

        if ((firstForm != -1) && (item.firstForm == -1))
            return -1;

        if ((firstForm == -1) && (item.firstForm != -1))
            return 1;

        return 0;
    }

    public void setCategory(int categoryIndex)
    {
        setForms(categoryIndex, -1);
    }

    public void setForms(int categoryIndex, int first)
    {
        setAll(categoryIndex, first, -1, -1);
    }

    public void setAll(int categoryIndex, int first, int second, double amount)
    {
        this.categoryIndex = categoryIndex;
        this.firstForm = first;
        this.secondForm = second;
        this.amount = amount;
    }

    @Override
    public int compareTo(Object o) {
        return compareItem((ResultItem)o);
    }
}
