// Renders what input/input.js defines under com.aldevex.miredot into the page.
(function () {
   var doc = com.aldevex.miredot, api = doc.restApiSource;

   function el(tag, text, cls) {
      var e = document.createElement(tag);
      if (text != null) e.textContent = text;
      if (cls) e.className = cls;
      return e;
   }

   // Comments are javadoc HTML.
   function html(tag, content) {
      var e = el(tag);
      e.innerHTML = content || "";
      return e;
   }

   // A type as text plus, for payload types, their fields; seen guards recursive types.
   function type(t, seen) {
      var span = el("span");
      if (!t) return span;
      if (t.type === "simple") span.textContent = t.typeValue;
      else if (t.type === "collection") { span.append("list of "); span.append(type(t.typeValue, seen)); }
      else if (t.type === "map") { span.append("map of "); span.append(type(t.typeKey, seen)); span.append(" to "); span.append(type(t.typeValue, seen)); }
      else if (t.type === "enum") span.textContent = "enum " + t.name + " [" + t.values.map(function (v) { return v.name; }).join(", ") + "]";
      else {
         // tos keys are flattened type names with _in/_out; the simple name is shown.
         span.textContent = t.name.replace(/_(in|out)$/, "").split("_").pop();
         span.title = t.name;
         if (seen.indexOf(t) >= 0) return span;
         seen = seen.concat([t]);
         if (t.comment) span.append(html("div", t.comment));
         var ul = el("ul", null, "type");
         (t.content || []).forEach(function (f) {
            var li = el("li", (f.nameless ? "" : f.name + ": "), f.deprecated ? "deprecated" : null);
            li.append(type(f.typeValue, seen));
            if (f.required) li.append(" (required)");
            if (f.comment) li.append(" - ", html("span", f.comment));
            ul.append(li);
         });
         (t.subTypes || []).forEach(function (s) {
            var li = el("li", "subtype " + s.name + " (" + t.property + "): ");
            li.append(type(s.to, seen));
            ul.append(li);
         });
         span.append(ul);
      }
      return span;
   }

   function row(table, cells) {
      var tr = el("tr");
      cells.forEach(function (c) {
         var td = el("td");
         td.append(c == null ? "" : c);
         tr.append(td);
      });
      table.append(tr);
   }

   function list(section, label, values) {
      if (values && values.length) section.append(el("div", label + ": " + values.join(", ")));
   }

   var header = document.getElementById("header");
   header.append(el("h1", api.projectTitle || api.projectName));
   header.append(el("div", "Version " + api.projectVersion + ", generated " + api.dateOfGeneration));

   if (!api.validLicense) {
      var licence = document.getElementById("licence");
      licence.className = "licence";
      licence.append(el("strong", "Trial / no valid licence"));
      var ul = el("ul");
      api.licenseErrorMessage.forEach(function (m) { ul.append(el("li", m)); });
      licence.append(ul);
   }

   var interfaces = document.getElementById("interfaces");
   api.interfaces.slice().sort(function (a, b) {
      return a.url < b.url ? -1 : a.url > b.url ? 1 : a.http < b.http ? -1 : a.http > b.http ? 1 : 0;
   }).forEach(function (i) {
      var s = el("div", null, "interface");
      s.id = i.hash;
      var h = el("h2", null, i.deprecated ? "deprecated" : null);
      h.append(el("span", i.http, "http"), i.url);
      s.append(h);
      if (i.title) s.append(el("h3", i.title));
      if (i.deprecated) s.append(html("div", "Deprecated" + (i.deprecatedComment ? ": " + i.deprecatedComment : "")));
      if (i.beschrijving) s.append(html("div", i.beschrijving));
      list(s, "Consumes", i.consumes);
      list(s, "Produces", i.produces);
      list(s, "Tags", i.tags);
      list(s, "Authors", i.authors);
      list(s, "Roles", i.rolesAllowed || i.roles);
      if (i.permitAll) s.append(el("div", "Permit all"));

      var params = el("table"), n = 0;
      row(params, ["kind", "name", "type", "default", "comment"]);
      Object.keys(i.inputs).forEach(function (kind) {
         i.inputs[kind].forEach(function (p) {
            n++;
            row(params, [kind, kind === "BODY" ? "body" : p.name, type(p.typeValue, []), p.defaultValue, html("span", p.comment)]);
         });
      });
      if (n) s.append(el("h4", "Parameters"), params);

      if (i.output && i.output.typeValue) {
         s.append(el("h4", "Returns"));
         s.append(type(i.output.typeValue, []));
         if (i.output.comment) s.append(html("div", i.output.comment));
      }

      if (i.statusCodes.length) {
         s.append(el("h4", "Status codes"));
         var codes = el("table");
         i.statusCodes.forEach(function (c) { row(codes, [String(c.httpCode), html("span", c.comment)]); });
         s.append(codes);
      }

      var headers = i.responseHeaders ? i.responseHeaders.headers.concat(i.responseHeaders.customHeaders) : [];
      if (headers.length) {
         s.append(el("h4", "Response headers"));
         var ht = el("table");
         headers.forEach(function (f) { row(ht, [f.fieldName, html("span", f.fullComment || f.comment)]); });
         s.append(ht);
      }
      interfaces.append(s);
   });

   if (!api.issuesTabHidden) {
      var issues = document.getElementById("issues");
      issues.append(el("h2", "Issues (" + doc.projectWarnings.length + ")"));
      var it = el("table");
      doc.projectWarnings.forEach(function (w) {
         row(it, [w.category, w.description + (w.entity ? " (" + w.entity + ")" : "") + (w.failedBuild ? ", fails the build" : "")]);
      });
      issues.append(it);
      doc.processErrors.forEach(function (e) {
         issues.append(el("div", "Error in " + e.class + "." + e.method + ": " + e.exception + " " + (e.exceptionmessage || "")));
      });
   }
})();
