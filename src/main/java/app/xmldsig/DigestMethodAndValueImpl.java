/*
 * Binds an XMLBeans store to a digest element with two children, DigestMethod and DigestValue, in
 * the XML Signature namespace. Most methods lock the object's monitor, call check_orphaned, then
 * look up the first child of the given QName in the backing store. The value setters create that
 * child only when it is missing and otherwise overwrite it. All methods pick child names by index
 * from the shared elementNames array.
 */
package app.xmldsig;

import javax.xml.namespace.QName;

import org.apache.xmlbeans.SchemaType;
import org.apache.xmlbeans.SimpleValue;
import org.apache.xmlbeans.impl.values.XmlComplexContentImpl;

import schema.DigestType;
import xmldsig.DigestMethodType;
import xmldsig.DigestValueType;

public class DigestMethodAndValueImpl extends XmlComplexContentImpl implements DigestType {

    public static final long serialVersionUID = 1L;
    // Child element names: index 0 is DigestMethod, index 1 is DigestValue
    public static final QName[] elementNames = {
        new QName("http://www.w3.org/2000/09/xmldsig#", "DigestMethod"),
        new QName("http://www.w3.org/2000/09/xmldsig#", "DigestValue")
    };

    /**
     * The schema type is handed to XmlComplexContentImpl, which ties this object to its backing
     * store.
     */
    public DigestMethodAndValueImpl(SchemaType type) {
        super(type);
    }

    @Override
    public byte[] getDigestValue() {
        synchronized (monitor()) {
            this.check_orphaned();
            SimpleValue curElem =
                (SimpleValue) this.get_store().find_element_user(elementNames[1], 0);
            // Returns null when no DigestValue child exists; otherwise SimpleValue decodes the
            // element's content into bytes.
            return curElem == null ? null : curElem.getByteArrayValue();
        }
    }

    @Override
    public DigestMethodType getDigestMethod() {
        synchronized (this.monitor()) {
            check_orphaned();
            DigestMethodType method =
                (DigestMethodType) this.get_store().find_element_user(elementNames[0], 0);
            return method == null ? null : method;
        }
    }

    @Override
    public void setDigestValueElement(DigestValueType digestValueType) {
        synchronized (this.monitor()) {
            check_orphaned();
            DigestValueType curElem =
                (DigestValueType) this.get_store().find_element_user(
                    elementNames[1],
                    0);
            // The child is created only on the first set, so repeated calls overwrite the element
            // at index 0 instead of appending another.
            if (curElem == null) {
                curElem = (DigestValueType) this.get_store().add_element_user(elementNames[1]);
            }
            curElem.set(digestValueType);
        }
    }

    @Override
    public void setDigestValue(byte[] array) {
        synchronized (this.monitor()) {
            check_orphaned();
            SimpleValue curElem =
                (SimpleValue) this.get_store().find_element_user(elementNames[1], 0);
            // Same create-if-missing step as setDigestValueElement, but the value is stored from a
            // byte array.
            if (curElem == null) {
                curElem = (SimpleValue) this.get_store().add_element_user(elementNames[1]);
            }
            curElem.setByteArrayValue(array);
        }

    }

    @Override
    public DigestMethodType addNewDigestMethod() {
        synchronized (this.monitor()) {
            check_orphaned();
            // Always appends a new DigestMethod child, even when one already exists, unlike
            // setDigestMethod, which targets index 0.
            return (DigestMethodType) this.get_store().add_element_user(elementNames[0]);
        }
    }

    @Override
    public void setDigestMethod(DigestMethodType param) {
        // Delegates to the inherited XMLBeans setter helper for the first DigestMethod child
        // instead of locking here.
        this.generatedSetterHelperImpl(param, elementNames[0], 0, (short) 1);
    }

    @Override
    public DigestValueType getDigestValueElement() {
        synchronized (this.monitor()) {
            check_orphaned();
            DigestValueType curElem =
                (DigestValueType) this.get_store().find_element_user(elementNames[1], 0);
            // Returns the typed element wrapper rather than its bytes, or null when no DigestValue
            // child is present.
            return curElem == null ? null : curElem;
        }
    }
}
