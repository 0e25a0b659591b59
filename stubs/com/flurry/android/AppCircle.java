// Stand-in for the legacy Flurry SDK's com.flurry.android.AppCircle (app offers). It loads nothing
// from a network: the offers come from the app's asset file flurry/offers.txt, one a line as
// "id|description|image asset|url", and accepting an offer opens its url.
package com.flurry.android;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AppCircle {
    private final List<Offer> offers = new ArrayList<Offer>();

    public AppCircle(Context context) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("flurry/offers.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\\|");
                if (parts.length < 4)
                    continue;
                offers.add(new Offer(Long.parseLong(parts[0].trim()), parts[1], new AdImage(read(context.getAssets().open(parts[2]))), parts[3]));
            }
            reader.close();
        } catch (Exception e) {
            // no offer file: no offers
        }
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0)
            out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }

    public List<Offer> getAllOffers() {
        return new ArrayList<Offer>(offers);
    }

    public void acceptOffer(Context context, long offerId) {
        for (Offer offer : offers) {
            if (offer.getId() == offerId) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(offer.url));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
    }
}
