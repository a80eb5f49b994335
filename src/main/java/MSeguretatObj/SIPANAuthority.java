package MSeguretatObj;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANGeneral.Organitzacio;

import javax.persistence.Entity;
import javax.persistence.ManyToOne;

import org.springframework.security.core.GrantedAuthority;

/** Rol d'un usuari (ROLE_ENPS, ROLE_ACTUACIONS, ...) i l'organització on s'aplica, si n'hi ha */
@Entity
public class SIPANAuthority extends ObjecteSIPAN implements GrantedAuthority
{
    private String authority;

    /**
     * Null for roles that apply everywhere, such as ROLE_ENPS in the tests;
     * getOrganitzacionsAmbRol skips those.
     */
    @ManyToOne
    private Organitzacio organitzacio;

    public String getAuthority()
    {
        return authority;
    }

    public Organitzacio getOrganitzacio()
    {
        return organitzacio;
    }
}
