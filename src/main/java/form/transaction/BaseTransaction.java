package form.transaction;

import entity.Series;

import form.BaseForm;

import javax.persistence.LockModeType;

/**
 * Base of the transaction screens, which MainMDI opens maximized. Their documents are numbered
 * from the series of their prefix.
 */
public abstract class BaseTransaction extends BaseForm {

    /**
     * Next document number for the prefix, e.g. "AJ-000001". The series row is locked inside the
     * open save transaction and created at 0 when missing, so the number is kept only on commit.
     */
    protected String generateSeries(String prefix) {
        Series series = baseEntityManager.find(Series.class, prefix, LockModeType.PESSIMISTIC_WRITE);
        if (series == null) {
            series = new Series();
            series.setSeriesCode(prefix);
            baseEntityManager.persist(series);
        }
        series.setLastNumber(series.getLastNumber() + 1);
        return prefix + String.format("%06d", series.getLastNumber());
    }
}
