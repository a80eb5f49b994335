/*
 * Login account used by Spring Security. The name and password fill the UserDetails contract. The
 * roles are loaded together with the user through the usuari_id column of the authority table.
 * getOrganitzacionsAmbRol turns those roles into the organisations that a feature may show. The
 * account is never reported as expired, locked or disabled.
 */
package MSeguretatObj;

import MSIPANBasicObj.ObjecteSIPAN;

import MSIPANGeneral.Organitzacio;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

import org.springframework.security.core.userdetails.UserDetails;

/** Usuari de SIPAN: la contrasenya porta el prefix {id} de Spring Security ({noop}..., {bcrypt}...) */
@Entity
public class Usuari extends ObjecteSIPAN implements UserDetails
{
    @Column( unique = true )
    private String nom;

    private String contrasenya;

    @OneToMany( fetch = FetchType.EAGER )
    @JoinColumn( name = "usuari_id" )
    private List<SIPANAuthority> authorities;

    public List<SIPANAuthority> getAuthorities()
    {
        return authorities;
    }

    // organitzacions, sense repetir, dels rols de l'usuari que contenen el nom donat
    public List<Organitzacio> getOrganitzacionsAmbRol( String rol )
    {
        // A LinkedHashMap keyed on the id text drops repeated organisations and keeps the order in
        // which each first appears: roles for orgs 1, 2, 1 give [1, 2].
        Map<String, Organitzacio> organitzacions = new LinkedHashMap<String, Organitzacio>();
        for( SIPANAuthority authority : authorities )
        {
            Organitzacio org = authority.getOrganitzacio();
            // The match uses contains, not equals, so "ROLE_ACTUACIONS" also matches
            // "ROLE_ACTUACIONS_EDICIO". Roles with no organisation are skipped.
            if( authority.getAuthority().contains( rol ) && org != null ) organitzacions.putIfAbsent( org.getIdString(), org );
        }
        return new ArrayList<Organitzacio>( organitzacions.values() );
    }

    public String getUsername()
    {
        return nom;
    }

    public String getPassword()
    {
        return contrasenya;
    }

    public boolean isAccountNonExpired()
    {
        return true;
    }

    public boolean isAccountNonLocked()
    {
        return true;
    }

    public boolean isCredentialsNonExpired()
    {
        return true;
    }

    public boolean isEnabled()
    {
        return true;
    }
}
