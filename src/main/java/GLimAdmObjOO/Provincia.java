/*
 * JPA entity holding only a province name, which is also its text form.
 */
package GLimAdmObjOO;

import MSIPANBasicObj.ObjecteSIPAN;

import javax.persistence.Entity;

@Entity
public class Provincia extends ObjecteSIPAN
{
    private String nom;

    public String getNom()
    {
        return nom;
    }

    public String toString()
    {
        return nom;
    }
}
