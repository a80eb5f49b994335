/*
 * JPA entity for a municipality: its name and the single comarca it belongs to; when printed as
 * text it gives the name.
 */
package GLimAdmObjOO;

import MSIPANBasicObj.ObjecteSIPAN;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

@Entity
public class Municipi extends ObjecteSIPAN
{
    private String nom;

    @ManyToOne
    private Comarca comarca;

    public String getNom()
    {
        return nom;
    }

    public Comarca getComarca()
    {
        return comarca;
    }

    public String toString()
    {
        return nom;
    }
}
