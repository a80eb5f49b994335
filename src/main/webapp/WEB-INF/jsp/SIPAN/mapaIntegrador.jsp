<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html>
<head><meta charset="UTF-8"><title>SIPAN - Mapa integrador</title></head>
<body>
<h1>Mapa integrador</h1>
<p>Servidor: <c:out value="${dades.ip}"/></p>
<p>Província:
	<select id="provincia">
		<c:forEach var="p" items="${dades.provincies}"><option value="${p.idString}"><c:out value="${p.nom}"/></option></c:forEach>
	</select>
</p>
<h2>Organitzacions amb permís per veure actuacions</h2>
<ul>
	<c:forEach var="o" items="${dades.organitzacions}"><li><c:out value="${o.nom}"/></li></c:forEach>
</ul>
<p>Filtre CQL de les actuacions: <code><c:out value="${dades.cqlpermisosactuacions}"/></code></p>
<p>Filtre CQL dels informes: <code><c:out value="${dades.cqlpermisosinformes}"/></code></p>
<p>Veure ENPs: ${dades.veureenps}, actuacions: ${dades.veureactuacions}, espècies: ${dades.veureespecies},
	informes: ${dades.veureinformes}, requeriments: ${dades.veurerequeriments}</p>
<h2>Capes</h2>
<pre id="capes"><c:out value="${dades.jsonData}"/></pre>
</body>
</html>
