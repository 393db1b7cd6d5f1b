package com.esri.sds.example;

import com.esri.sds.core.AdminServicesResource;
import com.esri.sds.core.Initializer;

import java.io.FileReader;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.json.JSONObject;

/**
 * Example host: reads a settings file, starts the library and runs one admin call.
 * Usage: SdsAdmin SETTINGS (list | get | refresh | create FILE.json | delete NAME)
 * The setting {@code tenant} names the tenant; without it the default tenant is used.
 */
public class SdsAdmin
{
  public static void main(String[] args) throws Exception
  {
    if (args.length < 2) {
      System.err.println("usage: SdsAdmin SETTINGS (list | get | refresh | create FILE.json | delete NAME)");
      System.exit(2);
    }
    Properties settings = new Properties();
    try (Reader in = new FileReader(args[0])) {
      settings.load(in);
    }
    Initializer.init(settings);
    String tid = settings.getProperty("tenant");
    AdminServicesResource admin = new AdminServicesResource();
    JSONObject answer;
    switch (args[1]) {
    case "list": answer = admin.listServices(tid); break;
    case "get": answer = admin.getServices(tid); break;
    case "refresh": answer = admin.refresh(tid); break;
    case "create": answer = admin.createFeatureService(tid, Files.readString(Path.of(args[2])), null, null); break;
    case "delete":
      admin.deleteFeatureService(tid, args[2]);
      answer = new JSONObject().put("success", true);
      break;
    default:
      System.err.println("unknown command " + args[1]);
      System.exit(2);
      return;
    }
    System.out.println(answer.toString(2));
  }
}
