/*
 * Holds shared static state: an EntityManager that setEntityManager stores and the supplier lookup
 * uses, plus fixed gray shades for disabled text, disabled cells and selected rows.
 */
package common;

import entity.Supplier;

import java.awt.Color;
import java.util.List;

import javax.persistence.EntityManager;

public class Variables {
    
    private static EntityManager entityManager;
    
    /*COLOR FOR DISABLED FIELD*/
    private static final Color disabledTextColor = new Color(128,128,128);
    private static final Color disabledCellColor = new Color(240,240,240);
    private static final Color selectedRowColor  = new Color(80,80,80);
    
    public static Color getDisabledTextColor(){return disabledTextColor;}
    public static Color getDisabledCellColor(){return disabledCellColor;}
    public static Color getSelectedRowColor(){return selectedRowColor;}
    
    public static void setEntityManager(EntityManager em){
        entityManager = em;
        reload();
    }

    public static void reload() {
        
    }
    
    /**
     * Finds the supplier code by exact name with a native query, then loads the entity by that
     * code. Returns null if no name matches and takes the first code if several do.
     * setEntityManager must have run first.
     */
    public static Supplier getSupplierByName(String name){
        List list = entityManager.createNativeQuery("select supplierCode from supplier where supplierName = ?1").setParameter(1, name).getResultList();
        return list.isEmpty() ? null: entityManager.find(Supplier.class, list.get(0));
    }
}
