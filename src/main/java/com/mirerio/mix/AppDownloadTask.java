package com.mirerio.mix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/** Downloads an app's package into the downloads folder, then hands it to the package installer. */
final class AppDownloadTask extends AsyncTask<String, Void, File> {
	private final Context context;
	private String url;

	AppDownloadTask(Context context) {
		this.context = context;
	}

	@Override
	protected final File doInBackground(String... urls) {
		this.url = urls[0];
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		File file = new File(dir, Uri.parse(this.url).getLastPathSegment());
		try {
			dir.mkdirs();
			InputStream in = new URL(this.url).openStream();
			OutputStream out = new FileOutputStream(file);
			try {
				MixUtil.copy(in, out);
			} finally {
				out.close();
				in.close();
			}
			return file;
		} catch (IOException e) {
			MixLog.error("Download " + this.url + " failed: " + e);
			file.delete();
			return null;
		}
	}

	@Override
	protected final void onPostExecute(File file) {
		MIXViewActivity.downloadingUrls.remove(this.url);
		if (file == null) {
			Toast.makeText(this.context, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		this.context.startActivity(intent);
	}
}
