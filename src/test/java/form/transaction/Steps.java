package form.transaction;

import static form.transaction.DialogAnswerer.named;

import entity.Customer;
import entity.Item;
import entity.Receiving;
import entity.Receivingreturn;
import entity.Receivingreturndetail;
import entity.Receivingsummary;
import entity.Site;
import entity.Supplier;
import entity.Vehicle;

import java.awt.Container;

import javax.persistence.EntityManager;
import javax.swing.JButton;

import lookup.BaseLookup;

/** Steps a user takes on a screen (run them on the event thread) and stock for the tests. */
class Steps {

    /** Clicks the button of the form with that component name. */
    static void click(Container form, String button) {
        ((JButton) named(form, button)).doClick();
    }

    /** Clicks the lookup field or button and picks the dialog row whose first column is the code. */
    static void pick(DialogAnswerer answerer, Container form, String name, String code) {
        // Set before the click: the dialog opens during the click and reads the code then.
        answerer.pick = code;
        // A BaseLookup is clicked through its own doClick; anything else is cast to JButton.
        if (named(form, name) instanceof BaseLookup) {
            ((BaseLookup) named(form, name)).doClick();
        } else {
            click(form, name);
        }
    }

    /** Approved receipt of the quantity at the site under the given number; needs a transaction. */
    static void receipt(EntityManager em, String receivingNo, Site site, Item item, double quantity) {
        Receivingsummary receipt = new Receivingsummary();
        receipt.setReceivingNo(receivingNo);
        receipt.setSiteCode(site);
        receipt.setStatus('A');
        Receiving receiving = new Receiving();
        // The line points back to its summary, and is also added to the summary's list below.
        receiving.setReceivingNo(receipt);
        receiving.setItemCode(item);
        receiving.setPrice(1d);
        receiving.setReceivedQuantity(quantity);
        receiving.setSeq(1);
        // Only the summary is persisted; the line is reached through this list.
        receipt.getReceivingList().add(receiving);
        em.persist(receipt);
    }

    /** Customer with the given code, created or updated; needs a transaction. */
    static void customer(EntityManager em, String code) {
        Customer customer = new Customer();
        customer.setCustomerCode(code);
        customer.setCustomerName(code);
        customer.setOutletName(code);
        // Merge rather than persist, so a customer left by an earlier run is updated instead of
        // added twice.
        em.merge(customer);
    }

    /** Outgoing (a return to the supplier) with no lines yet; the caller persists it. */
    static Receivingreturn outgoing(String returnNo, Site site, Supplier supplier, Vehicle truck) {
        Receivingreturn outgoing = new Receivingreturn();
        outgoing.setReturnNo(returnNo);
        outgoing.setSiteCode(site);
        outgoing.setSupplierCode(supplier);
        outgoing.setVehicleNo(truck);
        // An empty list, so callers can add lines without a null check.
        outgoing.setReceivingreturndetailList(new java.util.ArrayList<Receivingreturndetail>());
        return outgoing;
    }
}
