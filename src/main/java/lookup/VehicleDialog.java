/*
 * Lists vehicles by unit, description, group, plate number and size, optionally narrowed by a
 * condition from the caller.
 */
package lookup;

import entity.Vehicle;

import form.BaseForm;

import javax.persistence.EntityManager;

import renderer.AmountRenderer;

public class VehicleDialog extends LookupDialog{
	public VehicleDialog(BaseForm parent, String filter, EntityManager entityManager) {
		super(parent, entityManager);
		setTitle("Unit List");
		query.append("SELECT VehicleNo 'Unit' ");
		query.append("       ,Description ");
		query.append("       ,VehicleGroupNo 'Group' ");
		query.append("       ,PlateNo ");
		query.append("       ,Size ");
		query.append("  FROM vehicle ");
		// WHERE 1 = 1 lets filter be appended unchanged, so a non-null filter must be a whole
		// condition starting with a space and AND.
		query.append(" WHERE 1 = 1 ");
		
		if (filter != null) {
			query.append(filter);
		}
		
		entityClass = Vehicle.class;
	}
	
	@Override
	protected void format(){
		table.getColumnModel().getColumn(3).setCellRenderer(new AmountRenderer());
	}
}
