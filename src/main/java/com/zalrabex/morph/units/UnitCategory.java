package com.zalrabex.morph.units;

/**
 * Base for categories whose units are related through a per-unit factor table. Names, symbols and
 * suffixes use the table's indexes.
 */
public abstract class UnitCategory {
  private double[] factors;
  protected abstract double[] createFactors();

  /**
   * @param idx unit index
   * @return string resource id of the unit name, 0 if none
   */
  public abstract int getUnitName(int idx);

  /**
   * @param idx unit index
   * @return string resource id of the unit symbol, 0 if none
   */
  public abstract int getUnitSymbol(int idx);

  /**
   * @param idx unit index
   * @return string resource id of a qualifier for the unit, 0 if none
   */
  public int getUnitSuffix(int idx) {
    return 0;
  }

  /**
   * Both indexes must be below getUnitCount, or the array access throws.
   */
  public double convert(int srcIdx, int destIdx, double val) {
    double[] factors = getFactors();
    return val * factors[srcIdx] / factors[destIdx];
  }
  
  /**
   * @return string resource id of the category name
   */
  public abstract int getCategoryName();

	/**
	 * Builds the table on first use and keeps it.
	 */
	protected double[] getFactors() {
  	if (factors == null) {
  		factors = createFactors();
  	}
  	return factors;
  }

  public int getUnitCount() {
  	double[] factors = getFactors();
  	return factors != null ? factors.length : 0;
  }
}
