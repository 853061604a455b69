/*
 * Reads and writes one unqualified attribute named Qualifier on the XmlBeans store behind this URI
 * value. Every accessor takes the store's monitor, checks that the value is not orphaned, and then
 * finds, adds or removes the attribute by the shared name in QUALIFIER_QNAME. Setters create the
 * attribute when it is missing and then assign to it. Getters return null when the attribute is
 * absent.
 */
package app.xmldsig;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.JavaUriHolderEx;
import org.apache.xmlbeans.impl.values.TypeStore;
import org.etsi.uri.x01903.v13.QualifierType;

import xades.QualifierHolder;

/**
 * <p>
 * The <code>QualifierAttributeImpl</code> is the XmlBeans implementation of the <code>QualifierHolder</code> interface,
 * backed by the <code>Qualifier</code> attribute.
 * </p>
 */
public class QualifierAttributeImpl extends JavaUriHolderEx implements QualifierHolder {

    public static final long serialVersionUID = 1L;

	/**
	 * The QName has an empty namespace URI, so the attribute is unqualified; every accessor uses
	 * only element 0.
	 */
	public static final QName[] QUALIFIER_QNAME = { new QName("", "Qualifier") }; 

    public QualifierAttributeImpl(SchemaType sType) {
        super(sType, true);
    }

    public QualifierAttributeImpl(SchemaType sType, boolean b) {
        super(sType, b);
    }

    @Override
	public boolean isSetQualifier() {
        // Holding the monitor keeps the lookup and the store access in one step with respect to
        // other threads locking the same monitor.
        synchronized (monitor()) {
            check_orphaned();
            TypeStore store = get_store();
            return store.find_attribute_user(QUALIFIER_QNAME[0]) !=null;
        }
    }

    @Override
	public void setQualifierEnumValue(QualifierType.Enum qualifier) {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(QUALIFIER_QNAME[0]);
            // The attribute is added only when the lookup finds none, so repeated calls reuse one
            // attribute instead of adding another.
            if (simpleValue == null) {
                simpleValue = (SimpleValue) get_store().add_attribute_user(QUALIFIER_QNAME[0]);
            }
            simpleValue.setEnumValue(qualifier);

        }
    }

    @Override
	public void setQualifier(QualifierType qualifier) {
        synchronized (monitor()) {
            check_orphaned();
            // The cast assumes the store built the attribute as a QualifierType.
            QualifierType qType = (QualifierType) get_store().find_attribute_user(QUALIFIER_QNAME[0]);
            if (qType == null) {
                qType = (QualifierType) get_store().add_attribute_user(QUALIFIER_QNAME[0]);
            }
            qType.set(qualifier);
        }
    }

    @Override
	public void unsetQualifier() {
        synchronized (monitor()) {
            check_orphaned();
            get_store().remove_attribute(QUALIFIER_QNAME[0]);
        }
    }

    @Override
	public QualifierType getQualifier() {
        synchronized (monitor()) {
            check_orphaned();
            return (QualifierType) get_store().find_attribute_user(QUALIFIER_QNAME[0]);
        }
    }

    @Override
	public QualifierType.Enum getQualifierEnumValue() {
        synchronized (monitor()) {
            check_orphaned();
            SimpleValue simpleValue = (SimpleValue) get_store().find_attribute_user(QUALIFIER_QNAME[0]);
            // A missing attribute yields null rather than an enum constant.
            return simpleValue == null ? null : (QualifierType.Enum) simpleValue.getEnumValue();
        }
    }

}
