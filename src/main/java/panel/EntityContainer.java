/*
 * Holds one current object for each of 28 entity types and reports every replacement as a property
 * change, so Beans Binding paths such as ${employee.status} or ${itemgroup.inventory} follow
 * whichever object a panel puts in. Each setter keeps the old value, stores the new one, and fires
 * under the property's own name through a single PropertyChangeSupport. The binding library finds
 * addPropertyChangeListener on this class and listens through it. The slots are independent and
 * all start null; setting one never touches another, and each panel shown here uses exactly one
 * slot.
 */
package panel;

import entity.Area;
import entity.Areaprice;
import entity.Bank;
import entity.Customer;
import entity.Customeritem;
import entity.Employee;
import entity.Image;
import entity.Item;
import entity.Itemcosthistory;
import entity.Itemgroup;
import entity.Itemrack;
import entity.Mainarea;
import entity.Rack;
import entity.Receiving;
import entity.Salesman;
import entity.Series;
import entity.Setting;
import entity.Shipper;
import entity.Site;
import entity.Supplier;
import entity.Terms;
import entity.Transactiontype;
import entity.Unitofmeasure;
import entity.User;
import entity.Usergroup;
import entity.Vehicle;
import entity.Withdrawal;
import entity.Withdrawalsummary;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class EntityContainer
{
    /**
     * Every event is sent with this container as its source. A listener added twice is notified
     * twice.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Every slot starts null, so a bound path such as ${area.x} stays unreadable until setArea is
	 * called.
	 */
	private Area area;
	private Areaprice areaprice;
	private Mainarea mainarea;
	private Bank bank;
	private Customer customer;
	private Customeritem customeritem;
	private Image image;
	private Item item;
	private Itemcosthistory itemcosthistory;
	private Itemgroup itemgroup;
	private Itemrack itemrack;
	private Rack rack;
	private Receiving receiving;
	private Salesman salesman;
	private Series series;
	private Shipper shipper;
	private Site site;
	private Supplier supplier;
	private Unitofmeasure unitofmeasure;
	private User user;
	private Usergroup usergroup;
	private Terms terms;
	private Transactiontype transactiontype;
	private Vehicle vehicle;
	private Withdrawal withdrawal;
	private Withdrawalsummary withdrawalsummary;
	private Setting setting;
	private Employee employee;

	public Area getArea()
	{
		return area;
	}

	/**
	 * The old value is read before the assignment so that the event can carry both values. An
	 * event is skipped only when old and new are both non-null and equal by equals, so setting an
	 * Area equal to the current one does not refresh its bindings, while any change involving null
	 * fires, even null to null.
	 */
	public void setArea(Area area)
	{
		Area oldArea = this.area;
		this.area = area;
		changeSupport.firePropertyChange("area", oldArea, area);
	}

	public Areaprice getAreaprice()
	{
		return areaprice;
	}

	/**
	 * Listeners see the name passed here. It matches the getter's property name, so paths
	 * beginning with areaprice pick up the change.
	 */
	public void setAreaprice(Areaprice areaprice)
	{
		Areaprice oldAreaprice = this.areaprice;
		this.areaprice = areaprice;
		changeSupport.firePropertyChange("areaprice", oldAreaprice, areaprice);
	}

	public Mainarea getMainarea()
	{
		return mainarea;
	}

	public void setMainarea(Mainarea mainarea)
	{
		Mainarea oldMainarea = this.mainarea;
		this.mainarea = mainarea;
		changeSupport.firePropertyChange("mainarea", oldMainarea, mainarea);
	}

	public Bank getBank()
	{
		return bank;
	}

	public void setBank(Bank bank)
	{
		Bank oldBank = this.bank;
		this.bank = bank;
		changeSupport.firePropertyChange("bank", oldBank, bank);
	}

	public Customer getCustomer()
	{
		return customer;
	}

	public void setCustomer(Customer customer)
	{
		Customer oldCustomer = this.customer;
		this.customer = customer;
		changeSupport.firePropertyChange("customer", oldCustomer, customer);
	}

	public Customeritem getCustomeritem()
	{
		return customeritem;
	}

	public void setCustomeritem(Customeritem customeritem)
	{
		Customeritem oldCustomeritem = this.customeritem;
		this.customeritem = customeritem;
		changeSupport.firePropertyChange("customeritem", oldCustomeritem, customeritem);
	}

	public Image getImage()
	{
		return image;
	}

	public void setImage(Image image)
	{
		Image oldImage = this.image;
		this.image = image;
		changeSupport.firePropertyChange("image", oldImage, image);
	}

	public Item getItem()
	{
		return item;
	}

	public void setItem(Item item)
	{
		Item oldItem = this.item;
		this.item = item;
		changeSupport.firePropertyChange("item", oldItem, item);
	}

	public Itemcosthistory getItemcosthistory()
	{
		return itemcosthistory;
	}

	/**
	 * The local variable is named oldItemCostHistory, but the fired name is all lower case,
	 * matching getItemcosthistory and the field.
	 */
	public void setItemcosthistory(Itemcosthistory itemcosthistory)
	{
		Itemcosthistory oldItemCostHistory = this.itemcosthistory;
		this.itemcosthistory = itemcosthistory;
		changeSupport.firePropertyChange("itemcosthistory", oldItemCostHistory, itemcosthistory);
	}

	public Itemgroup getItemgroup()
	{
		return itemgroup;
	}

	public void setItemgroup(Itemgroup itemgroup)
	{
		Itemgroup oldItemgroup = this.itemgroup;
		this.itemgroup = itemgroup;
		changeSupport.firePropertyChange("itemgroup", oldItemgroup, itemgroup);
	}

	public Salesman getSalesman()
	{
		return salesman;
	}

	public void setSalesman(Salesman salesman)
	{
		Salesman oldSalesman = this.salesman;
		this.salesman = salesman;
		changeSupport.firePropertyChange("salesman", oldSalesman, salesman);
	}

	public Series getSeries()
	{
		return series;
	}

	/**
	 * The same save, assign and fire steps apply here, so a series binding refreshes only when the
	 * new Series differs from the old one or either of them is null.
	 */
	public void setSeries(Series series)
	{
		Series oldSeries = this.series;
		this.series = series;
		changeSupport.firePropertyChange("series", oldSeries, series);
	}

	public Shipper getShipper()
	{
		return shipper;
	}

	public void setShipper(Shipper shipper)
	{
		Shipper oldShipper = this.shipper;
		this.shipper = shipper;
		changeSupport.firePropertyChange("shipper", oldShipper, shipper);
	}

	public Site getSite()
	{
		return site;
	}

	public void setSite(Site site)
	{
		Site oldSite = this.site;
		this.site = site;
		changeSupport.firePropertyChange("site", oldSite, site);
	}

	public Supplier getSupplier()
	{
		return supplier;
	}

	public void setSupplier(Supplier supplier)
	{
		Supplier oldSupplier = this.supplier;
		this.supplier = supplier;
		changeSupport.firePropertyChange("supplier", oldSupplier, supplier);
	}

	public Unitofmeasure getUnitofmeasure()
	{
		return unitofmeasure;
	}

	public void setUnitofmeasure(Unitofmeasure unitofmeasure)
	{
		Unitofmeasure oldUnitofmeasure = this.unitofmeasure;
		this.unitofmeasure = unitofmeasure;
		changeSupport.firePropertyChange("unitofmeasure", oldUnitofmeasure, unitofmeasure);
	}

	public User getUser()
	{
		return user;
	}

	/**
	 * Replacing the user fires a "user" event only; bindings rooted at any other slot are
	 * unaffected.
	 */
	public void setUser(User user)
	{
		User oldUser = this.user;
		this.user = user;
		changeSupport.firePropertyChange("user", oldUser, user);
	}

	public Usergroup getUsergroup()
	{
		return usergroup;
	}

	public void setUsergroup(Usergroup usergroup)
	{
		Usergroup oldUsergroup = this.usergroup;
		this.usergroup = usergroup;
		changeSupport.firePropertyChange("usergroup", oldUsergroup, usergroup);
	}

	public Terms getTerms()
	{
		return terms;
	}

	public void setTerms(Terms terms)
	{
		Terms oldTerms = this.terms;
		this.terms = terms;
		changeSupport.firePropertyChange("terms", oldTerms, terms);
	}

	public Transactiontype getTransactiontype()
	{
		return transactiontype;
	}

	public void setTransactiontype(Transactiontype transactiontype)
	{
		Transactiontype oldTransactiontype = this.transactiontype;
		this.transactiontype = transactiontype;
		changeSupport.firePropertyChange("transactiontype", oldTransactiontype, transactiontype);
	}

	public Vehicle getVehicle()
	{
		return vehicle;
	}

	public void setVehicle(Vehicle vehicle)
	{
		Vehicle oldVehicle = this.vehicle;
		this.vehicle = vehicle;
		changeSupport.firePropertyChange("vehicle", oldVehicle, vehicle);
	}

	public Withdrawal getWithdrawal()
	{
		return withdrawal;
	}

	public void setWithdrawal(Withdrawal withdrawal)
	{
		Withdrawal oldWithdrawal = this.withdrawal;
		this.withdrawal = withdrawal;
		changeSupport.firePropertyChange("withdrawal", oldWithdrawal, withdrawal);
	}

	public Withdrawalsummary getWithdrawalsummary()
	{
		return withdrawalsummary;
	}

	public void setWithdrawalsummary(Withdrawalsummary withdrawalsummary)
	{
		Withdrawalsummary oldWithdrawalsummary = this.withdrawalsummary;
		this.withdrawalsummary = withdrawalsummary;
		changeSupport.firePropertyChange("withdrawalsummary", oldWithdrawalsummary, withdrawalsummary);
	}

    /**
     * Bindings register here when they watch a path rooted at this container. The listener hears
     * every property rather than a single name, so it has to check getPropertyName to tell, for
     * example, "employee" apart from "itemgroup".
     */
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes one registration of the listener; a listener that was never added is ignored.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        changeSupport.removePropertyChangeListener(listener);
    }

	public Rack getRack()
	{
		return rack;
	}

	/**
	 * The rack slot follows the same pattern: the old value is saved, the field is replaced, and
	 * an event named "rack" is fired.
	 */
	public void setRack(Rack rack)
	{
		Rack oldRack = this.rack;
		this.rack = rack;
		changeSupport.firePropertyChange("rack", oldRack, rack);
	}

	public Receiving getReceiving()
	{
		return receiving;
	}

	public void setReceiving(Receiving receiving)
	{
		Receiving oldReceiving = this.receiving;
		this.receiving = receiving;
		changeSupport.firePropertyChange("receiving", oldReceiving, receiving);
	}

	public Itemrack getItemrack()
	{
		return itemrack;
	}

	public void setItemrack(Itemrack itemrack)
	{
		Itemrack oldItemRack = this.itemrack;
		this.itemrack = itemrack;
		changeSupport.firePropertyChange("itemrack", oldItemRack, itemrack);
	}

	public Setting getSetting()
	{
		return setting;
	}

	/**
	 * A Setting equal by equals to the current one replaces the field silently, without firing, as
	 * described for setArea.
	 */
	public void setSetting(Setting setting)
	{
		Setting oldSetting = this.setting;
		this.setting = setting;
		changeSupport.firePropertyChange("setting", oldSetting, setting);
	}

	public Employee getEmployee()
	{
		return employee;
	}

	/**
	 * EmployeePanel.setEntity arrives here. With old employee A and new employee B, listeners
	 * receive an "employee" event from A to B and re-read every ${employee...} path from B.
	 */
	public void setEmployee(Employee employee)
	{
		Employee oldEmployee = this.employee;
		this.employee = employee;
		changeSupport.firePropertyChange("employee", oldEmployee, employee);
	}
}
