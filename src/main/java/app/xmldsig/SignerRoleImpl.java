/*
 * Backs a XAdES SignerRole element in XMLBeans whose repeated child is ClaimedRole. Most accessors
 * lock the shared monitor, call check_orphaned, then read or edit the children in the underlying
 * store by one QName. The list view routes each of its operations back to the indexed methods
 * below.
 */
package app.xmldsig;

import java.util.List;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.impl.values.JavaListXmlObject;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

import xades.ClaimedRole;
import xades.SignerRoleType;

public class SignerRoleImpl extends XmlComplexContentImpl
        implements SignerRoleType {
    public static final long serialVersionUID = 1L;
    /**
     * Only index 0 exists, and it is the one name used by every store lookup in this class.
     */
    public static final QName[] claimedRoleNames = new QName[]{
            new QName("http://uri.etsi.org/01903/v1.3.2#", "ClaimedRole")};


    public SignerRoleImpl(SchemaType sType) {
        super(sType);
    }

    @Override
    public List<ClaimedRole> getClaimedRoleList() {
        synchronized (monitor()) {
            check_orphaned();
            // The list is built from method references, so each of its reads and writes acts on
            // the store when it is called.
            return new JavaListXmlObject<>(
                    this::getClaimedRoleAt,
                    this::setClaimedRole,
                    this::insertNewClaimedRole,
                    this::removeClaimedRole,
                    this::countClaimedRoles);
        }
    }

    @Override
    public void setClaimedRoleArray(ClaimedRole[] claimedRoleArray) {
        check_orphaned();
        arraySetterHelper(claimedRoleArray, claimedRoleNames[0]);
    }

    @Override
    public void setClaimedRole(int i, ClaimedRole claimedRole) {
        generatedSetterHelperImpl(claimedRole, claimedRoleNames[0], i,
                (short) 2);
    }

    @Override
    public ClaimedRole getClaimedRoleAt(int i) {
        synchronized (monitor()) {
            check_orphaned();
            ClaimedRole target =
                    (ClaimedRole) get_store().find_element_user(claimedRoleNames[0], i);
            // A null result, such as index 2 when only two roles exist, becomes an exception
            // rather than a null return.
            if (target == null)
                throw new IndexOutOfBoundsException();
            return target;
        }
    }

    @Override
    public int countClaimedRoles() {
        synchronized (monitor()) {
            check_orphaned();
            return get_store().count_elements(claimedRoleNames[0]);
        }
    }

    @Override
    public ClaimedRole insertNewClaimedRole(int i) {
        synchronized (monitor()) {
            check_orphaned();
            // The new empty element goes in at position i among the existing ClaimedRole children,
            // and the caller fills it.
            return (ClaimedRole) get_store().insert_element_user(claimedRoleNames[0], i);
        }
    }

    @Override
    public ClaimedRole[] getClaimedRoleArray() {
        return getXmlObjectArray(claimedRoleNames[0], new ClaimedRole[0]);
    }

    @Override
    public ClaimedRole addNewClaimedRole() {
        synchronized (monitor()) {
            check_orphaned();
            // Unlike insertNewClaimedRole, this appends after the last ClaimedRole.
            return (ClaimedRole) get_store().add_element_user(claimedRoleNames[0]);
        }
    }

    @Override
    public void removeClaimedRole(int i) {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_element(claimedRoleNames[0], i);
        }
    }
}
